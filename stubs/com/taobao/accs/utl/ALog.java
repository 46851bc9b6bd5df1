// Stand-in for the ACCS push channel (not served by any registry): a plain local channel that keeps the
// app's registrations and hands what is delivered to it to the app's receivers; it connects to no server.
package com.taobao.accs.utl;

import android.util.Log;

public final class ALog {
    private static boolean useTlog;

    private ALog() {
    }

    public static void setUseTlog(boolean use) { useTlog = use; }
    public static boolean isUseTlog() { return useTlog; }

    public static void i(String tag, String msg, Object... kv) { Log.i(tag, msg); }
    public static void w(String tag, String msg, Object... kv) { Log.w(tag, msg); }
    public static void e(String tag, String msg, Object... kv) { Log.e(tag, msg); }
}
