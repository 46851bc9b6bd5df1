/*
 * Routes all logging through one static, replaceable Logger target, which starts as an
 * AndroidLogger. Methods without a tag use the Scan_Log tag, while the tagged, Throwable and
 * message-plus-Throwable variants pass their arguments through unchanged. AndroidLogger implements
 * debug, error, info, verbose and warn by prefixing the caller's thread name and handing the text
 * to android.util.Log.
 */
package com.alipay.iot.mapp.innerscansdk;

import android.util.Log;

public final class ScanLog {
    private static final String TAG = "Scan_Log";
    /**
     * Shared by every static method below; setLogger swaps it for all later calls.
     */
    private static Logger sTargetLogger = new AndroidLogger();

    private ScanLog() {
    }

    public static void d(String message) {
        sTargetLogger.d(TAG, message);
    }

    public static void e(String message) {
        sTargetLogger.e(TAG, message);
    }

    public static void i(String message) {
        sTargetLogger.i(TAG, message);
    }

    /**
     * There is no null check, so passing null makes every later ScanLog call throw
     * NullPointerException.
     */
    public static void setLogger(Logger logger) {
        sTargetLogger = logger;
    }

    public static void v(String message) {
        sTargetLogger.v(TAG, message);
    }

    public static void w(String message) {
        sTargetLogger.w(TAG, message);
    }

    public static void d(String tag, String message) {
        sTargetLogger.d(tag, message);
    }

    public static void e(String tag, String message) {
        sTargetLogger.e(tag, message);
    }

    public static void i(String tag, String message) {
        sTargetLogger.i(tag, message);
    }

    public static void v(String tag, String message) {
        sTargetLogger.v(tag, message);
    }

    public static void w(String tag, String message) {
        sTargetLogger.w(tag, message);
    }

    /**
     * Throwable-only overloads fall back to the Scan_Log tag, like the message-only ones.
     */
    public static void e(Throwable throwable) {
        sTargetLogger.e(TAG, throwable);
    }

    public static void w(Throwable throwable) {
        sTargetLogger.w(TAG, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        sTargetLogger.e(tag, throwable);
    }

    public static void w(String tag, Throwable throwable) {
        sTargetLogger.w(tag, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        sTargetLogger.e(tag, message, throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        sTargetLogger.w(tag, message, throwable);
    }

    public final static class AndroidLogger extends Logger {
        /**
         * Private, yet reachable from ScanLog itself, which creates the default instance for
         * sTargetLogger.
         */
        private AndroidLogger() {
        }

        @Override
        public int debug(String tag, String identifier) {
            StringBuilder builder = new StringBuilder();
            // The thread name is read at the moment of logging, so a message ready logged on
            // thread main becomes [main]: ready under the given tag.
            builder.append("[").append(Thread.currentThread().getName()).append("]: ");
            builder.append(identifier);
            // Returns android.util.Log's int result, the number of bytes written.
            return Log.d(tag, builder.toString());
        }

        @Override
        public int error(String tag, String identifier) {
            // Builds the same bracketed thread prefix as debug before writing at error level.
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(Thread.currentThread().getName()).append("]: ");
            builder.append(identifier);
            return Log.e(tag, builder.toString());
        }

        @Override
        public int info(String tag, String identifier) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(Thread.currentThread().getName()).append("]: ");
            builder.append(identifier);
            return Log.i(tag, builder.toString());
        }

        @Override
        public int verbose(String tag, String identifier) {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(Thread.currentThread().getName()).append("]: ");
            builder.append(identifier);
            return Log.v(tag, builder.toString());
        }

        @Override
        public int warn(String tag, String identifier) {
            // Warn level uses the identical prefix, so all five levels format their text the same
            // way.
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(Thread.currentThread().getName()).append("]: ");
            builder.append(identifier);
            return Log.w(tag, builder.toString());
        }

        @Override
        public String getStackTraceString(Throwable throwable) {
            return null;
        }
    }

}
