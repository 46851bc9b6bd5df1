package com.milavan.cnloginsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;

import java.util.List;

/**
 * The login SDK's session: the login info (session id, refresh token, account and employee id) the
 * server gave at login, the account's full info, and the app key in use. One session per process,
 * kept in the app's preferences so that it outlives a restart (see {@link #load(Context)}).
 */
public class CNSessionManager {

    private static final String PREFS = "cnloginsdk_session";
    private static final String KEY_LOGIN_INFO = "loginInfo";
    private static final String KEY_FULL_INFO = "fullInfo";

    private static final CNSessionManager INSTANCE = new CNSessionManager();

    private static volatile Context context;
    private static volatile String appKey;
    private static volatile CnLoginInfo loginInfo;
    private static volatile CnFullInfo fullInfo;
    private static volatile int accountIndex;

    protected CNSessionManager() {
    }

    public static CNSessionManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and reads the session stored by an earlier run. */
    public void load(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences sp = prefs();
        String login = sp.getString(KEY_LOGIN_INFO, null);
        String full = sp.getString(KEY_FULL_INFO, null);
        loginInfo = TextUtils.isEmpty(login) ? null : JSON.parseObject(login, CnLoginInfo.class);
        fullInfo = TextUtils.isEmpty(full) ? null : JSON.parseObject(full, CnFullInfo.class);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    /** The app key travels with each member request as its token. */
    public String getToken() {
        return appKey;
    }

    public String getAccountToken() {
        return appKey;
    }

    public CnLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(CnLoginInfo info) {
        loginInfo = info;
        save(KEY_LOGIN_INFO, info);
    }

    public CnFullInfo getFullInfo() {
        return fullInfo;
    }

    public void setFullInfo(CnFullInfo info) {
        fullInfo = info;
        save(KEY_FULL_INFO, info);
    }

    public String getSid() {
        return loginInfo == null ? null : loginInfo.getSessionId();
    }

    public String getSessionId() {
        return getSid();
    }

    public String getRefreshToken() {
        return loginInfo == null ? null : loginInfo.getRefreshToken();
    }

    /** The account id (cnAccountId) as text, null when no one is logged in. */
    public String getUserId() {
        return loginInfo == null || loginInfo.getCnAccountId() == null ? null : String.valueOf(loginInfo.getCnAccountId());
    }

    public String getAccountId() {
        return getUserId();
    }

    public Long getCnAccountId() {
        return loginInfo == null ? null : loginInfo.getCnAccountId();
    }

    public Long getEmployeeId() {
        return loginInfo == null ? null : loginInfo.getEmployeeId();
    }

    public Long getCurrentEmployeeId() {
        return getEmployeeId();
    }

    public int getAccountIndex() {
        return accountIndex;
    }

    public CnUserInfo getUserInfo() {
        return fullInfo == null ? null : fullInfo.getCnUserInfo();
    }

    public List<CnCompanyInfo> getCompanyList() {
        return fullInfo == null ? null : fullInfo.getCnCompanyInfos();
    }

    /** True while a session id is held. */
    public boolean isCnSidValid() {
        return !TextUtils.isEmpty(getSid());
    }

    /** Forgets the session, in memory and in the preferences. */
    public void clear() {
        loginInfo = null;
        fullInfo = null;
        if (context != null) {
            prefs().edit().clear().apply();
        }
    }

    public void reset() {
        clear();
    }

    public void clearLoginState() {
        clear();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save(String key, Object value) {
        if (context == null) {
            return;
        }
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }
}
