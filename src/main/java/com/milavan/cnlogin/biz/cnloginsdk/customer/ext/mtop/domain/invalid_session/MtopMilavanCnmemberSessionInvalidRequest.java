/*
 * Request object for the platform-side session invalidation API. It is built the same way as the
 * customer-side request but names mtop.milavan.cnmember.session.invalid. It holds the API name,
 * version 1.0, the ECODE and session flags (both false by default) and the session id to send, and
 * each value can be replaced through its setter.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  Mtop平台的session失效接口
 *
 */
public class MtopMilavanCnmemberSessionInvalidRequest implements IMTOPDataObject {

	/**
     * API，即API名称
     */
    private String API_NAME = "mtop.milavan.cnmember.session.invalid";

    /**
     * API的版本号
     */
    private String VERSION = "1.0";

    /**
     * 是否需要ECODE
     */
    private boolean NEED_ECODE =  false;

    /**
     * 是否需要会话，即sid
     */
    private boolean NEED_SESSION = false;


    /**
     * Defaults to null; the class passes it on as set, with no validation.
     */
    private String sessionId =  null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * @return the sessionId
     */
    public String getSessionId() {
        return sessionId;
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

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * @param 对 sessionId 进行赋值
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

}
