/*
 * Dispatches work either to the main thread, through a handler bound to the main looper, or to a
 * fixed worker pool sized from the processor count.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.os.Handler;
import android.os.Looper;

import androidx.core.math.MathUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtil {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The clamp keeps the pool between 2 and 4 threads: 8 cores give 4 threads and 1 core gives 2.
     */
    private static Executor workThreads = Executors.newFixedThreadPool(MathUtils.clamp(Runtime.getRuntime().availableProcessors(), 2, 4));

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs synchronously and finishes before this method
        // returns.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        // A zero or negative delay takes the immediate path, including the synchronous run on the
        // main thread.
        if (delay <= 0) {
            runOnMainThread(runnable);
        } else {
            mainHandler.postDelayed(runnable, delay);
        }
    }


    public static void runOnWorkThread(Runnable runnable){
        // Exceptions are caught and printed so they do not reach the pool thread. A null runnable
        // throws inside the task and is caught there as well.
        workThreads.execute(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
