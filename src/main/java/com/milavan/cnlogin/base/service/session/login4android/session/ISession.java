package com.milavan.cnlogin.base.service.session.login4android.session;

/** The signed-in account session (sign-in side). */
public interface ISession {
    String getSid();

    String getUserId();

    String getNick();

    String getUserName();

    String getEmail();

    String getLoginToken();

    String getOneTimeToken();

    void setOneTimeToken(String token);

    void setSsoToken(String token);

    String getOldUserId();

    String getOldNick();

    String getUidDigest();

    int getLoginSite();

    String getEventTrace();

    void appendEventTrace(String event);

    boolean checkSessionValid();

    void clearSessionInfo();

    void clearAutoLoginInfo();

    void clearSessionOnlyCookie();

    void clearCookieManager();

    void recoverCookie();
}
