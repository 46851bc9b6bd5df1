/*
 * Holds one process-wide logging switch and a set of log overloads. Every overload funnels into
 * the four-argument form, with level LogLevel.V and a null module unless the caller supplies them.
 * The switch starts off, so nothing past the guard runs until setLogEnable(true) is called.
 */
package com.milavan.wireless.hybridx.framework.util;

public class LogUtil {

    private static final String TAG = "hybridx";
    private static boolean mLogEnable = false;

    public static boolean isLogEnable() {
        return mLogEnable;
    }

    public static void setLogEnable(boolean logEnable) {
        mLogEnable = logEnable;
    }

    public static void log(String msg) {
        log(null, null, msg);
    }

    public static void log(String tag, String msg) {
        log(null, tag, msg);
    }

    public static void log(String module, String tag, String msg) {
        log(LogLevel.V, module, tag, msg);
    }

    public static void log(@LogLevel int loglevel, String module, String tag, String msg) {
        if (!isLogEnable()) {
            return;
        }

        // the message is assembled but not emitted anywhere
        StringBuilder sb = new StringBuilder();

        if (!StringUtil.isTrimEmptyOrNull(tag)) {
            sb.append(tag);
            sb.append(" >> ");
            sb.append(msg);
        }

        StringUtil.isTrimEmptyOrNull(module);
    }

    /**
     * The levels are plain int constants ordered from V (0) to E (4). The annotation marks int
     * parameters that are expected to take one of them.
     */
    public @interface LogLevel {
        int V = 0;
        int D = 1;
        int I = 2;
        int W = 3;
        int E = 4;
    }
}
