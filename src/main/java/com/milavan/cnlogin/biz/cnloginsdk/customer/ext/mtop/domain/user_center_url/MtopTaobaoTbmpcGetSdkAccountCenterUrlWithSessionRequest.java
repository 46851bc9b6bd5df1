/*
 * Mutable request object for the mtop.taobao.tbmpc.getSdkAccountCenterUrlWithSession API,
 * implementing IMTOPDataObject. Like the other request objects here, it has the API name, the
 * version "1.0" and two flags that start true. It also holds ten String fields and one long field
 * that describe the calling app, SDK and device, all filled through setters. Nothing in the class
 * checks these values or requires the setters in any order, so a field left unset is simply sent
 * with its default.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.user_center_url;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoTbmpcGetSdkAccountCenterUrlWithSessionRequest implements IMTOPDataObject {

    /**
     * Unlike the other request objects beside it, this API name is in the mtop.taobao namespace,
     * not mtop.milavan.
     */
    private String API_NAME = "mtop.taobao.tbmpc.getSdkAccountCenterUrlWithSession";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Each String field from here down to extraInfo starts as null and stays null unless its
     * setter is called.
     */
    private String appVersion = null;

    private String sdkVersion = null;

    private String appKey = null;

    private String trustLogin = null;

    private String apdId = null;

    private String umidToken = null;

    private String locale = null;

    private String rdsInfo = null;

    /**
     * A primitive long, so it reads 0, not null, when setFromSite is never called, unlike the
     * String fields around it.
     */
    private long fromSite = 0L;

    private String scene = null;

    private String extraInfo = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getApdId() {
        return apdId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getFromSite() {
        return fromSite;
    }

    public String getLocale() {
        return locale;
    }

    public String getRdsInfo() {
        return rdsInfo;
    }

    public String getScene() {
        return scene;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTrustLogin() {
        return trustLogin;
    }

    public String getUmidToken() {
        return umidToken;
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

    public void setApdId(String apdId) {
        this.apdId = apdId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFromSite(long fromSite) {
        this.fromSite = fromSite;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setRdsInfo(String rdsInfo) {
        this.rdsInfo = rdsInfo;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTrustLogin(String trustLogin) {
        this.trustLogin = trustLogin;
    }

    public void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
