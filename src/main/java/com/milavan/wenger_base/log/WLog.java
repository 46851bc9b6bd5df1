/*
 * Static logging front end that wraps each caller tag in brackets in front of the message and
 * passes the result to the current provider under the fixed tag in TAG.
 */
package com.milavan.wenger_base.log;

public class WLog {
    public static final String TAG = "Wenger";

    private static LogProvider sLogProvider = new Logcat();

    /**
     * For example d("Net", "ok") sends "[Net]: ok" with tag "Wenger" to the provider's d.
     */
    public static void d(String tag, String msg) {
        sLogProvider.d(TAG, "[" + tag + "]: " + msg);
    }

    public static void e(String tag, String msg) {
        sLogProvider.e(TAG, "[" + tag + "]: " + msg);
    }

    public static void i(String tag, String msg) {
        sLogProvider.i(TAG, "[" + tag + "]: " + msg);
    }

    /**
     * A null argument is ignored, so the provider field never becomes null and the level methods
     * never dereference null.
     */
    public static void init(LogProvider logProvider) {
        if (logProvider != null) {
            sLogProvider = logProvider;
        }
    }

    public static void v(String tag, String msg) {
        sLogProvider.v(TAG, "[" + tag + "]: " + msg);
    }

    public static void w(String tag, String msg) {
        sLogProvider.w(TAG, "[" + tag + "]: " + msg);
    }
}
