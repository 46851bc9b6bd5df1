package com.milavan.cnlogin.base.service.session.login4android.constants;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a login is running, and the few values a login carries along. */
public class LoginStatus {
    private static final AtomicBoolean logining = new AtomicBoolean(false);
    private static volatile long lastLoginTime;
    private static volatile long lastRefreshCookieTime;
    private static volatile boolean fromChangeAccount;

    public static String browserRefUrl = "";
    public static String mFrom = "";
    public static String benifit_id = "";
    public static String youkuFirstLogin = "false";
    public static String huaweiLogin = "false";

    public static boolean isLogining() {
        return logining.get();
    }

    /** Sets the flag only if it holds the expected value; the start of a login records its time. */
    public static boolean compareAndSetLogining(boolean expect, boolean update) {
        boolean set = logining.compareAndSet(expect, update);
        if (set && update) {
            lastLoginTime = System.currentTimeMillis();
        }
        return set;
    }

    public static void resetLoginFlag() {
        logining.set(false);
    }

    public static long getLastLoginTime() {
        return lastLoginTime;
    }

    public static void setLastRefreshCookieTime(long time) {
        lastRefreshCookieTime = time;
    }

    public static long getLastRefreshCookieTime() {
        return lastRefreshCookieTime;
    }

    public static boolean isFromChangeAccount() {
        return fromChangeAccount;
    }

    public static void setFromChangeAccount(boolean value) {
        fromChangeAccount = value;
    }

    /** A login that the user started (a page is open) rather than an automatic one. */
    public static boolean isUserLogin() {
        return isLogining();
    }
}
