/*
 * Request descriptor for the cnmember base info query, which keeps its API name, version and two
 * flags in mutable fields with defaults behind plain getters and setters. It adds no query
 * parameters.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberBaseInfoQueryRequest implements IMTOPDataObject {

    /**
     * The API name and version are only defaults, and a setter overrides them for that object
     * alone.
     */
    private String API_NAME = "mtop.milavan.cnmember.base.info.query";


    private String VERSION = "1.0";


    /**
     * ECODE and session flags both start as true and change only through their setters.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;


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

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
