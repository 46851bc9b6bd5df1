package com.milavan.ap.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：主线程执行、后台线程执行
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once when called on the UI thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isUiThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Posts to the UI thread after the delay in milliseconds.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs in the background pool.
     */
    public static void runThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Runs at once when called off the UI thread, else in a new thread.
     */
    public static void runOnNonUiThreadSimple(Runnable runnable) {
        if (isUiThread()) {
            new Thread(runnable).start();
        } else {
            runnable.run();
        }
    }
}
