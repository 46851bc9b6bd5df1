// Stand-in for the Orange remote-config SDK's logger (com.taobao.orange.util.OLog): android.util.Log.
package com.taobao.orange.util;

import android.util.Log;

public class OLog {
    public static void e(String tag, String msg, Throwable tr, Object... args) {
        Log.e(tag, msg, tr);
    }
}
