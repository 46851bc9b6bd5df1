// Stand-in for the sign-in SDK's default host settings (com.ali.user.mobile.app.dataprovider.DataProvider):
// plain values that the host sets; the language is the device's unless set; -1 for a button look means
// none (the layout's own).
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import java.util.Locale;

public class DataProvider implements IDataProvider {
    private Context context;
    private String appkey;
    private String ttid;
    private String deviceId;
    private int site;
    private int maxHistoryAccount = 3;
    private int mtopTimeOutMS = 10000;
    private Locale currentLanguage;
    private boolean appInBackground;
    private boolean forbidLoginFromBackground;

    public void setContext(Context context) { this.context = context; }
    @Override public Context getContext() { return context; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    @Override public String getAppkey() { return appkey; }
    public void setTTID(String ttid) { this.ttid = ttid; }
    @Override public String getTTID() { return ttid; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    @Override public String getDeviceId() { return deviceId; }
    public void setSite(int site) { this.site = site; }
    @Override public int getSite() { return site; }
    public void setMaxHistoryAccount(int maxHistoryAccount) { this.maxHistoryAccount = maxHistoryAccount; }
    @Override public int getMaxHistoryAccount() { return maxHistoryAccount; }
    public void setMtopTimeOutMS(int mtopTimeOutMS) { this.mtopTimeOutMS = mtopTimeOutMS; }
    @Override public int getMtopTimeOutMS() { return mtopTimeOutMS; }
    public void setCurrentLanguage(Locale currentLanguage) { this.currentLanguage = currentLanguage; }
    @Override public Locale getCurrentLanguage() { return currentLanguage != null ? currentLanguage : Locale.getDefault(); }
    @Override public boolean isTaobaoApp() { return false; }
    public void setAppInBackground(boolean appInBackground) { this.appInBackground = appInBackground; }
    @Override public boolean isAppInBackground() { return appInBackground; }
    public void setForbidLoginFromBackground(boolean forbid) { this.forbidLoginFromBackground = forbid; }
    @Override public boolean isForbidLoginFromBackground() { return forbidLoginFromBackground; }
    @Override public boolean supportOneKeyRegister() { return false; }
    @Override public int getBtnDrawable() { return -1; }
    @Override public int getBtnTextColor() { return -1; }
    @Override public int getCancelBtnDrawable() { return -1; }
    @Override public int getCancelBtnTextColor() { return -1; }
}
