// Stand-in for the closed Motu crash SDK: decides whether an uncaught exception is not a crash.
package com.alibaba.motu.crashreporter.ignores;

public interface UncaughtExceptionIgnore {
    boolean uncaughtExceptionIgnore(Thread thread, Throwable throwable);
}
