// Stand-in for the mtop gateway SDK's log switch; prints through android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public final class TBSdkLog {
    public enum LogEnable { VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable }

    private static LogEnable logEnable = LogEnable.DebugEnable;
    private static boolean printLog = true;
    private static boolean tLogEnabled = true;

    private TBSdkLog() {
    }

    public static void setLogEnable(LogEnable enable) { if (enable != null) logEnable = enable; }
    public static void setPrintLog(boolean enable) { printLog = enable; }
    public static void setTLogEnabled(boolean enable) { tLogEnabled = enable; }

    public static boolean isLogEnable(LogEnable level) {
        return level != null && level.ordinal() >= logEnable.ordinal() && logEnable != LogEnable.NoneEnable;
    }

    public static void w(String tag, String seqNo, String msg) {
        if (printLog && isLogEnable(LogEnable.WarnEnable)) Log.w(tag, "[" + seqNo + "] " + msg);
    }

    public static void e(String tag, String seqNo, String msg) {
        if (printLog && isLogEnable(LogEnable.ErrorEnable)) Log.e(tag, "[" + seqNo + "] " + msg);
    }

    public static void e(String tag, String seqNo, String msg, Throwable t) {
        if (printLog && isLogEnable(LogEnable.ErrorEnable)) Log.e(tag, "[" + seqNo + "] " + msg, t);
    }
}
