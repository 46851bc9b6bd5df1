/*
 * Request data for the STS token call, carrying session id, app key and file name alongside the
 * inherited version and flag settings. It implements IMTOPDataObject so it can be handed to the
 * Mtop library as request data.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCNGetStsTokenData extends MtopCNBaseData implements IMTOPDataObject{

    public String API_NAME = "mtop.milavan.cboss.cnaccount.avatar.ststoken";

    private String sessionId;

    private String appKey;

    /**
     * Name of the file the token is asked for; stays null until setFileName runs.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
