package com.alipay.iot.mapp.innerscansdk;

/**
 * Where ScanLog sends its lines: subclasses write one line per level; a throwable is appended as
 * the subclass formats its stack trace.
 */
public abstract class Logger {
    public abstract int verbose(String tag, String message);

    public abstract int debug(String tag, String message);

    public abstract int info(String tag, String message);

    public abstract int warn(String tag, String message);

    public abstract int error(String tag, String message);

    public abstract String getStackTraceString(Throwable throwable);

    public void v(String tag, String message) {
        verbose(tag, message);
    }

    public void d(String tag, String message) {
        debug(tag, message);
    }

    public void i(String tag, String message) {
        info(tag, message);
    }

    public void w(String tag, String message) {
        warn(tag, message);
    }

    public void e(String tag, String message) {
        error(tag, message);
    }

    public void w(String tag, Throwable throwable) {
        warn(tag, String.valueOf(getStackTraceString(throwable)));
    }

    public void e(String tag, Throwable throwable) {
        error(tag, String.valueOf(getStackTraceString(throwable)));
    }

    public void w(String tag, String message, Throwable throwable) {
        warn(tag, message + "\n" + getStackTraceString(throwable));
    }

    public void e(String tag, String message, Throwable throwable) {
        error(tag, message + "\n" + getStackTraceString(throwable));
    }
}
