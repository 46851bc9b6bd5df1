/*
 * Static log entry points in tag-plus-message and message-only forms; the tagged forms build a
 * "tag|message" string in a StringBuilder.
 */
package com.milavan.ap.feature.impl.offline.task;

public class OfflineLog {
    private static String LOG_MODULE = "Offline-Task";

    public static void e(String tag, String s){
        new StringBuilder().append(tag).append("|").append(s);
    }

    public static void e(String s){
    }

    public static void v(String tag, String s){
        new StringBuilder().append(tag).append("|").append(s);
    }

    public static void v(String s){
    }
}
