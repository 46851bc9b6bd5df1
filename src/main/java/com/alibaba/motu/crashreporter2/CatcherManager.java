package com.alibaba.motu.crashreporter2;

import com.alibaba.motu.crashreporter.ignores.UncaughtExceptionIgnore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The crash catcher's rules for uncaught exceptions that are not crashes. */
public class CatcherManager {
    private final List<UncaughtExceptionIgnore> ignores = new CopyOnWriteArrayList<>();

    public void addIgnore(UncaughtExceptionIgnore ignore) {
        if (ignore != null) {
            ignores.add(ignore);
        }
    }

    /** Whether one of the rules ignores this exception. */
    public boolean isIgnored(Thread thread, Throwable throwable) {
        for (UncaughtExceptionIgnore ignore : ignores) {
            if (ignore.uncaughtExceptionIgnore(thread, throwable)) {
                return true;
            }
        }
        return false;
    }
}
