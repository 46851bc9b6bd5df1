/*
 * Thread helpers: two lazily created executors, a main-thread check, and a CPU core count read
 * from sysfs. Runnables are routed either onto the main thread through a Handler bound to the main
 * Looper or off it through the fixed pool.
 */
package com.milavan.cnuni.ui.toolkit.thread;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ExecutorService;

public class ThreadUtil {

    private static final int DEVICEINFO_UNKNOWN = 4;
    // 获取CPU最大核心数时使用
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // Accepts names that are "cpu" followed only by digits, such as cpu0 or cpu12; cpufreq
            // fails at its 'f'.
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    private static ExecutorService mSingle;
    private static ExecutorService mFixed;

    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    public ThreadUtil() {
    }

    public static synchronized ExecutorService getFixedThreadPool() {
        if (mFixed == null) {
            mFixed = new ExecutorServiceQueue();
        }
        return mFixed;
    }

    // 获取CPU的最大核心数
    public static int getNumberOfCPUCores() {
        int core = DEVICEINFO_UNKNOWN;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(CPU_FILTER);
            // If listing fails, for example when listFiles returns null, the exception is
            // swallowed and the default of 4 is returned.
            core = files.length;
        } catch (Exception e) {
        }
        return core;
    }

    public static synchronized ExecutorService getSingleTheadPool() {
        if (mSingle == null) {
            mSingle = new ExecutorServiceQueue();
        }
        return mSingle;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnNonUiThreadSimple(Runnable runnable) {
        if (isMainThread()) {
            // Only calls made from the main thread are handed to the pool. From any other thread
            // the runnable runs synchronously on the caller.
            getFixedThreadPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        // Always posted, even from the main thread, so it runs after the given delay in
        // milliseconds.
        sMainHandler.postDelayed(runnable, delay);
    }
}
