package com.milavan.cnlogin.base.utils.tools;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs login work off the UI thread and posts results back to it. */
public class Coordinator {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    @SafeVarargs
    public static <P, G, R> void execute(AsyncTask<P, G, R> task, P... params) {
        task.executeOnExecutor(EXECUTOR, params);
    }

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
