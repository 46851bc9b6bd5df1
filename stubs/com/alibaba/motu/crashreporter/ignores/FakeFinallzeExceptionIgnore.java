// Stand-in for the closed Motu crash SDK: ignores the TimeoutException the finalizer watchdog throws
// when an object's finalize() runs too long (not a crash of the app's own code).
package com.alibaba.motu.crashreporter.ignores;

import java.util.concurrent.TimeoutException;

public class FakeFinallzeExceptionIgnore implements UncaughtExceptionIgnore {
    @Override
    public boolean uncaughtExceptionIgnore(Thread thread, Throwable throwable) {
        return thread != null && "FinalizerWatchdogDaemon".equals(thread.getName())
                && throwable instanceof TimeoutException;
    }
}
