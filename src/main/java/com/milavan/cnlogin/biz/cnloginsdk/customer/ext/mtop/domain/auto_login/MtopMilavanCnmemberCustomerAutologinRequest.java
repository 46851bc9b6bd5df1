/*
 * Request descriptor for the cnmember customer autologin call, built like the plain autologin
 * request with the same version, false flag defaults and string payload. Only the default API name
 * differs.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.auto_login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberCustomerAutologinRequest implements IMTOPDataObject {

    /**
     * This default name is the one detail that separates this class from the plain autologin
     * request.
     */
    private String API_NAME = "mtop.milavan.cnmember.customer.autologin";


    private String VERSION = "1.0";


    /**
     * Both flags default to false, and their setters change them for this instance only.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * This starts as null, and setAutoLoginRequest followed by getAutoLoginRequest stores and
     * returns the same reference.
     */
    private String autoLoginRequest = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAutoLoginRequest() {
        return autoLoginRequest;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setAutoLoginRequest(String autoLoginRequest) {
        this.autoLoginRequest = autoLoginRequest;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
