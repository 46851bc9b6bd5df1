/*
 * Request data for the avatar update call, with app key, file name and session id on top of the
 * inherited version and flag settings. Each of these three fields stays null until its setter
 * runs.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCNUpdateAvatarData extends MtopCNBaseData implements IMTOPDataObject{

    /**
     * API name this request targets, assigned when the object is created.
     */
    public String API_NAME = "mtop.milavan.cboss.cnaccount.avatar.update";

    private String appKey;

    private String fileName;

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }




}
