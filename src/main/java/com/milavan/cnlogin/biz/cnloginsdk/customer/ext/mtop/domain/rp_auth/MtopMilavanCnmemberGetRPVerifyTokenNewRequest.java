/*
 * Parameter object for the non-customer "New" token call. It holds the preset routing settings
 * plus bizSource and verifyType, both null until set. Every setter simply overwrites its field, so
 * calling one twice keeps only the last value, and nothing here rejects null or empty strings.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberGetRPVerifyTokenNewRequest implements IMTOPDataObject {
    /**
     * This default is the only value that differs from
     * MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest. Changing it through setAPI_NAME
     * affects this instance alone.
     */
    private String API_NAME = "mtop.milavan.cnmember.getRPVerifyTokenNew";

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

    /* <p>调用方</p> */
    private String bizSource = null;

    public String getBizSource() {
        return this.bizSource;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    /* <p>验证类型</p> */
    private String verifyType = null;

    public String getVerifyType() {
        return this.verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
