package com.milavan.cabinet.mqtt;

import android.util.Log;

/** Logs of the MQTT channel: to the logger set by the app, else to logcat; d/i/v only in debug. */
public class MqttLogUtils {
    private static MqttLogger sLogger;
    private static boolean sDebug;

    public static void setLogger(MqttLogger logger) {
        sLogger = logger;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (!sDebug) {
            return;
        }
        if (sLogger != null) {
            sLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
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
