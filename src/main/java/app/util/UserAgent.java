/*
 * Returns one constant user agent string that never varies between calls.
 */
package app.util;

/**
 * OkHttp 的用户代理字符串
 */
public final class UserAgent {

    public static String getUserAgent() {
        return "okhttp/3.11.0";
    }
}
