/*
 * Parameter object for the plain customer token call. It carries only the API name, version and
 * the two flags, and every one has a default, so a fresh instance has all its fields filled
 * without any setter call.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberCustomerGetRPVerifyTokenRequest implements IMTOPDataObject {
    /**
     * Apart from this name, the class differs from the customer "New" token request by lacking the
     * bizSource and verifyType fields.
     */
    private String API_NAME = "mtop.milavan.cnmember.customer.getRPVerifyToken";

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /** 版本号 */
    private String VERSION = "1.0";

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /** 是否需要ecode */
    private boolean NEED_ECODE = true;

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /** 是否需要session */
    private boolean NEED_SESSION = true;

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
}
