/*
 * Common Mtop request settings kept as public fields with matching accessors: API name, version,
 * and the two flags NEED_ECODE and NEED_SESSION.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.requestData;

public class MtopCNBaseData {
    /**
     * Null until set; a subclass or caller has to supply it.
     */
    public String API_NAME ;
    /**
     * Defaults to "1.0", and both flags below default to false, so a request that needs a session
     * must set NEED_SESSION explicitly.
     */
    public String VERSION = "1.0";
    public boolean  NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public MtopCNBaseData() {
    }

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
