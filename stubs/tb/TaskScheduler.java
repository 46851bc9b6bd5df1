/*
 * Stands in for the power monitor's scheduler (package tb of the shrunk build): runs a task every
 * period milliseconds on one background thread.
 */
package tb;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "power-task");
        t.setDaemon(true);
        return t;
    });

    public static ScheduledFuture<?> schedule(long periodMillis, Runnable task) {
        return EXECUTOR.scheduleAtFixedRate(task, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
}
