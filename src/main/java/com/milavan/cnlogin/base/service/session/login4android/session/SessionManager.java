package com.milavan.cnlogin.base.service.session.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.entity.CNUserResponseData;

import java.security.MessageDigest;

/**
 * The signed-in account (sid, user id, nick, auto-login token), kept in the app's private settings
 * so that it survives a restart. After a logout the last user id and nick stay as "old" values.
 */
public class SessionManager implements ISession {
    private static final String PREFS = "cnlogin_session";
    private static volatile SessionManager instance;

    private SessionManager() {
    }

    /** The settings of the current application (read each time: the framework caches them). */
    private SharedPreferences prefs() {
        return DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /** Stores a new session from the login answer; expires is the session's end (ms), 0 for none. */
    public void injectSession(CNUserResponseData data, int site) {
        if (data == null) {
            return;
        }
        prefs().edit()
            .putString("sid", data.sid)
            .putString("userId", data.userId)
            .putString("nick", data.nick)
            .putString("email", data.email)
            .putString("autoLoginToken", data.autoLoginToken)
            .putString("ssoToken", data.ssoToken)
            .putString("oneTimeToken", data.oneTimeToken)
            .putLong("expires", data.expires)
            .putInt("site", site)
            .putString("oldUserId", data.userId)
            .putString("oldNick", data.nick)
            .apply();
    }

    @Override public String getSid() { return prefs().getString("sid", null); }
    public String getSessionId() { return getSid(); }
    @Override public String getUserId() { return prefs().getString("userId", null); }
    @Override public String getNick() { return prefs().getString("nick", null); }
    @Override public String getUserName() { return getNick(); }
    @Override public String getEmail() { return prefs().getString("email", null); }
    @Override public String getLoginToken() { return prefs().getString("autoLoginToken", null); }
    @Override public String getOneTimeToken() { return prefs().getString("oneTimeToken", null); }
    @Override public void setOneTimeToken(String token) { prefs().edit().putString("oneTimeToken", token).apply(); }
    @Override public void setSsoToken(String token) { prefs().edit().putString("ssoToken", token).apply(); }
    @Override public String getOldUserId() { return prefs().getString("oldUserId", null); }
    @Override public String getOldNick() { return prefs().getString("oldNick", null); }
    @Override public int getLoginSite() { return prefs().getInt("site", 0); }
    @Override public String getEventTrace() { return prefs().getString("eventTrace", ""); }

    @Override
    public String getUidDigest() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(userId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the last 10 events. */
    @Override
    public void appendEventTrace(String event) {
        String trace = getEventTrace();
        String[] parts = TextUtils.isEmpty(trace) ? new String[0] : trace.split("\n");
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, parts.length - 9); i < parts.length; i++) {
            sb.append(parts[i]).append('\n');
        }
        sb.append(event);
        prefs().edit().putString("eventTrace", sb.toString()).apply();
    }

    /** A session is valid with a sid that has not expired. */
    @Override
    public boolean checkSessionValid() {
        if (TextUtils.isEmpty(getSid())) {
            return false;
        }
        long expires = prefs().getLong("expires", 0);
        return expires == 0 || expires > System.currentTimeMillis();
    }

    @Override
    public void clearSessionInfo() {
        prefs().edit().remove("sid").remove("userId").remove("nick").remove("email")
            .remove("ssoToken").remove("oneTimeToken").remove("expires").apply();
    }

    @Override
    public void clearAutoLoginInfo() {
        prefs().edit().remove("autoLoginToken").apply();
    }

    @Override
    public void clearSessionOnlyCookie() {
        try {
            CookieManager.getInstance().removeSessionCookies(null);
        } catch (Throwable e) {
            // no web view on this device
        }
    }

    @Override
    public void clearCookieManager() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Throwable e) {
            // no web view on this device
        }
    }

    @Override
    public void recoverCookie() {
        // the session lives in the settings above; no cookies need restoring
    }
}
