package com.milavan.wireless.imgservice.compress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for image work; a new one is made after shutDown.
 */
public class ThreadExcutor {

    public static ExecutorService executor;

    public static void execute(Runnable r) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(r);
    }

    public static void shutDown() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }
}
