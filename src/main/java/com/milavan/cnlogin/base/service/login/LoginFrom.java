package com.milavan.cnlogin.base.service.login;

/** Which page a login was started from (tracked with the login). */
public class LoginFrom {
    private static volatile String currentLoginFrom = "";

    public static void setCurrentLoginFrom(String from) {
        currentLoginFrom = from == null ? "" : from;
    }

    public static String getCurrentLoginFrom() {
        return currentLoginFrom;
    }
}
