package com.milavan.cabinet.push;

import android.util.Log;

/** Logs of the push channel: to the logger set by the app, else to logcat; d/i only in debug. */
public class PushLogUtils {
    private static PushLogger sLogger;
    private static boolean sDebug;

    public static void setLogger(PushLogger logger) {
        sLogger = logger;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (!sDebug) {
            return;
        }
        if (sLogger != null) {
            sLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogger != null) {
            sLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
