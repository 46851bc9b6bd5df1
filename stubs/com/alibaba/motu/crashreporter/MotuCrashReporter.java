/*
 * Stand-in for the crash reporter SDK (com.alibaba.motu.crashreporter). Nothing is uploaded: once
 * enabled, an uncaught exception is written to files/crash/<time>.log (with all threads' stacks when
 * enableDumpAllThread is set) before the previous handler gets it.
 */
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Map;

public class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private volatile boolean enabled;

    private File crashDir;

    private final java.util.List<ICrashReportSendListener> sendListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean enable(Context context, String appKey, String appSecret, String appVersion,
                                       String channel, String utdid, ReporterConfigure configure) {
        if (enabled) {
            return true;
        }
        final ReporterConfigure config = configure != null ? configure : new ReporterConfigure();
        crashDir = new File(context.getFilesDir(), "crash");
        final String header = "appKey=" + appKey + " version=" + appVersion + " channel=" + channel + " utdid=" + utdid;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            write(header, thread, error, config.enableDumpAllThread);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        enabled = true;
        return true;
    }

    public void addCrashReportSendListener(ICrashReportSendListener listener) {
        if (listener != null) {
            sendListeners.add(listener);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void write(String header, Thread thread, Throwable error, boolean allThreads) {
        try {
            crashDir.mkdirs();
            java.io.StringWriter text = new java.io.StringWriter();
            try (PrintWriter out = new PrintWriter(text)) {
                out.println(header);
                out.println("thread=" + thread.getName());
                error.printStackTrace(out);
                if (allThreads) {
                    for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                        out.println("--- " + entry.getKey().getName());
                        for (StackTraceElement element : entry.getValue()) {
                            out.println("    at " + element);
                        }
                    }
                }
            }
            CrashReport report = new CrashReport(text.toString());
            for (ICrashReportSendListener listener : sendListeners) {
                listener.beforeSend(report);
            }
            try (FileWriter out = new FileWriter(new File(crashDir, System.currentTimeMillis() + ".log"))) {
                out.write(report.getReportContent());
            }
            for (ICrashReportSendListener listener : sendListeners) {
                listener.afterSend(true, report);
            }
        } catch (Exception e) {
            Log.e("MotuCrashReporter", "write crash log failed", e);
        }
    }
}
