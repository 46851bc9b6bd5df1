/*
 * Request descriptor for the cnaccount fullinfo query at version 1.1, laid out like the userinfo
 * request: four settings with defaults and a session id that starts null. Each setter replaces one
 * field on this instance.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberBaseInfoQueryRequest3 implements IMTOPDataObject {

    /**
     * Only the API name sets this apart from the userinfo request, whose version and flag defaults
     * are the same.
     */
    private String API_NAME = "mtop.milavan.cboss.cnaccount.fullinfo.query";

    private String VERSION = "1.1";


    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * This holds whatever string setSessionId last stored, or null if it was never called.
     */
    private String sessionId;


    public String getAPI_NAME() {
        return API_NAME;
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

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
