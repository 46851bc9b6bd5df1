/*
 * Routes work between the Android main thread and background executors. UI work runs inline on the
 * main thread or is posted to a main-looper Handler. Background work runs inline off the main
 * thread or is submitted to a lazily created executor.
 */
package com.milavan.cnuni.adaptor.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileFilter;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class ThreadUtil {

    private static final int DEVICEINFO_UNKNOWN = 4;

    private static ExecutorService mFixed;

    private static ExecutorService mSingle;

    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects names like
     * cpufreq. A bare "cpu" passes, since the loop never runs.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName();
            if (name.startsWith("cpu")) {
                for (int i = 3; i < name.length(); i++) {
                    if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Synchronized so that concurrent first calls create just one instance; mSingle is a separate
     * instance of the same type.
     */
    public synchronized static ExecutorService getFixedThreadPool() {
        if (mFixed == null) {
            mFixed = new ExecutorServiceQueue();
        }
        return mFixed;
    }

    /**
     * If listFiles returns null, requireNonNull throws, and the count stays at the fallback of 4.
     */
    public static int getNumberOfCPUCores() {
        int cores = DEVICEINFO_UNKNOWN;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            cores = Objects.requireNonNull(dir.listFiles(CPU_FILTER)).length;
        } catch (Exception e) {
        }
        return cores;
    }

    public synchronized static ExecutorService getSingleTheadPool() {
        if (mSingle == null) {
            mSingle = new ExecutorServiceQueue();
        }
        return mSingle;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnNonUiThreadSimple(Runnable runnable) {
        runOnNonUiThreadSimple(getFixedThreadPool(), runnable);
    }

    /**
     * On the main thread the runnable finishes before this returns; otherwise it runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnNonUiThreadSimple(@NonNull ExecutorService excutorService, Runnable runnable) {
        if (!isMainThread()) {
            runnable.run();
        } else {
            excutorService.execute(runnable);
        }
    }

    /**
     * Always posted, even from the main thread, so it never runs inline.
     */
    public static void runOnUiThread(Runnable runnable, long delay) {
        sMainHandler.postDelayed(runnable, delay);
    }

}
