/*
 * Request object for the privacy create-bind call. It holds only routing settings: an API name, a
 * version string and two flags. Each starts at its initializer value and can be changed through
 * its setter. There are no business fields.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.create;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCbossCnmemberPrivacyCreateBindRequest implements IMTOPDataObject {
    /**
     * This is an instance field, not a constant, so setAPI_NAME changes the name for this one
     * request object only; other instances keep the default.
     */
    private String API_NAME = "mtop.milavan.cboss.cnmember.privacy.create.bind";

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
