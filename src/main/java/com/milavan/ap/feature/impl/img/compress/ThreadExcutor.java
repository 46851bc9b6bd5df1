/*
 * Runs submitted tasks one at a time on a shared single-thread executor that is created on first
 * use.
 */
package com.milavan.ap.feature.impl.img.compress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExcutor {
    public static ExecutorService executor;

    public static void execute(Runnable r) {
        // An executor that has been shut down is replaced, so execute still works after shutDown.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(r);
    }

    public static void shutDown() {
        if (executor == null) {
            return;
        }
        if (!executor.isShutdown()) {
            // shutdownNow drops queued tasks and interrupts the running one.
            executor.shutdownNow();
        }
    }
}
