/*
 * Request object for the customer-side session invalidation API. It holds the API name, version,
 * two flags and the session id to send. The defaults name
 * mtop.milavan.cnmember.customer.session.invalid at version 1.0, with NEED_ECODE and NEED_SESSION
 * both false, so the request does not ask for a sid. A caller sets sessionId and can replace any
 * other value through its setter.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 客户侧mtop侧注册的session失效接口
 *
 */
public class MtopMilavanCnmemberCustomerSessionInvalidRequest implements IMTOPDataObject {


    /**
     * API，即API名称
     */
    private String API_NAME = "mtop.milavan.cnmember.customer.session.invalid";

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
     * Null until setSessionId assigns it; nothing in this class checks it for null or empty.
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
