// Stand-in for the TLog SDK's logger (com.taobao.tao.log.TLog): each line goes to android.util.Log
// under "<module>.<tag>"; there is no log file and no upload.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    private static String tag(String module, String tag) {
        return module + "." + tag;
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(tag(module, tag), String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg, Throwable tr) {
        Log.e(tag(module, tag), String.valueOf(msg), tr);
    }
}
