/*
 * Logging facade that prefixes tags with "EVO." and routes each message by its level letter (V, D,
 * I, W, E) to TLog. The Remote variants also forward the message to the host's log reporter. In
 * debug mode, which is decided by the host's debug flag or the app's debuggable flag, nothing is
 * written to TLog. The enabled switch gates only TLog output, not sendToHost. The debuggable flag
 * is read once and cached under the class lock.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class EvoLog {

    public static String withTag(String tag){
        return "EVO." + tag;
    }

    public static boolean enabled = true;

    /**
     * Stays null until the flag is read successfully, so a failed read is retried on the next
     * call.
     */
    public static Boolean cachedDebuggable = null;

    public static synchronized boolean isDebuggable() {
        if (null != cachedDebuggable) {
            return cachedDebuggable.booleanValue();
        }
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = Host.getInstance().getContext().getApplicationInfo();
            // FLAG_DEBUGGABLE is one bit in the flags mask, so it is tested with a bitwise AND.
            debuggable = 0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
            cachedDebuggable = debuggable;
        } catch (Exception err) {
            // treated as not debuggable
        }
        return debuggable;
    }

    public static boolean isDebugMode() {
        // The host flag is checked first, so the manifest lookup runs only when the host is not in
        // debug mode.
        return Host.getInstance().isDebug() || isDebuggable();
    }

    public static boolean isLoggable() {
        if (isDebugMode()) {
            return true;
        }
        // Outside debug mode, a TLog level of "L" or "V" for the EVO module reports not loggable.
        // Any other value, null included, reports loggable.
        String levelString = AdapterForTLog.getLogLevel("EVO");
        if (TextUtils.equals("L", levelString) || TextUtils.equals("V", levelString)) {
            return false;
        }
        return true;
    }

    public static void log(final String level, final String tag, final String message,
                           final Throwable throwable) {
        // A level string other than V, D, I, W or E matches no branch, and the message is dropped.
        // Only W and E pass the throwable on to TLog.
        if (TextUtils.equals(level, "V")) {
            if (isDebugMode()) {
                // in debug mode nothing is sent to TLog
                withTag(tag);
            } else if (AdapterForTLog.isValid() && enabled) {
                AdapterForTLog.logv(withTag(tag), message);
            }
        } else if (TextUtils.equals(level, "D")) {
            if (isDebugMode()) {
                withTag(tag);
            } else if (AdapterForTLog.isValid() && enabled) {
                AdapterForTLog.logd(withTag(tag), message);
            }
        } else if (TextUtils.equals(level, "I")) {
            if (isDebugMode()) {
                withTag(tag);
            } else if (AdapterForTLog.isValid() && enabled) {
                AdapterForTLog.logi(withTag(tag), message);
            }
        } else if (TextUtils.equals(level, "W")) {
            if (isDebugMode()) {
                withTag(tag);
            } else if (AdapterForTLog.isValid() && enabled) {
                AdapterForTLog.logw(withTag(tag), message, throwable);
            }
        } else if (TextUtils.equals(level, "E")) {
            if (isDebugMode()) {
                withTag(tag);
            } else if (AdapterForTLog.isValid() && enabled) {
                AdapterForTLog.loge(withTag(tag), message, throwable);
            }
        }
    }

    public static void debug(String tag, String msg) {
        log("D", tag, msg, null);
    }

    /**
     * Logs locally at debug level and also reports to the host with level "debug" and type "base".
     */
    public static void debugRemote(String tag, String msg) {
        log("D", tag, msg, null);
        sendToHost("debug", "base", tag, msg, null);
    }

    public static void error(String tag, String msg) {
        log("E", tag, msg, null);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        log("E", tag, msg, throwable);
    }

    public static void errorRemote(String tag, String msg) {
        log("E", tag, msg, null);
        sendToHost("error", "base", tag, msg, null);
    }

    public static void errorRemoteWithThrowable(String tag, String msg, Throwable t) {
        log("E", tag, msg, t);
        sendToHost("error", "base", tag, msg, t);
    }

    /**
     * Logs locally at warning level but reports to the host with level "debug" and type "result".
     */
    public static void resultDebugRemote(String tag, String msg) {
        log("W", tag, msg, null);
        sendToHost("debug", "result", tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        log("W", tag, msg, null);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        log("W", tag, msg, throwable);
    }

    public static void warnRemote(String tag, String msg) {
        log("W", tag, msg, null);
        sendToHost("warn", "base", tag, msg, null);
    }

    public static void warnRemoteWithThrowable(String tag, String msg, Throwable t) {
        log("W", tag, msg, t);
        sendToHost("warn", "base", tag, msg, t);
    }

    public static void sendToHost(String level, String type, String tag, String msg, Throwable t) {
        // With a throwable, its stack trace string is appended after a newline, so the host
        // receives one message that holds both.
        if (t != null) {
            Host.getInstance().getLogReporter().report(level, type, tag, msg + "\n" + android.util.Log.getStackTraceString(t));
        } else {
            Host.getInstance().getLogReporter().report(level, type, tag, msg);
        }
    }

    public static void setEnabled(boolean enable) {
        EvoLog.enabled = enable;
    }
}
