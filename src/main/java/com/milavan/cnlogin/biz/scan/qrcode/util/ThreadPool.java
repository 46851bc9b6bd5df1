package com.milavan.cnlogin.biz.scan.qrcode.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the QR code page (encoding images) and posting back to the UI thread. */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void executeParallel(Runnable runnable) {
        executor.execute(runnable);
    }

    public void postOnUi(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void postOnUiDelayed(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public void removeOnUi(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }
}
