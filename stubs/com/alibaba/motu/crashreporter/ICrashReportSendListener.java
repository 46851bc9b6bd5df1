/*
 * Stand-in for the crash reporter SDK's send listener (com.alibaba.motu.crashreporter): told before and
 * after a crash report is stored.
 */
package com.alibaba.motu.crashreporter;

public interface ICrashReportSendListener {

    void beforeSend(CrashReport crashReport);

    void afterSend(boolean success, CrashReport crashReport);

    String getName();
}
