/*
 * Registers a task with the TaskScheduler, passing a delay of 300000 ms (five minutes). When run,
 * the task logs and asks the EventHub to clean timed-out events. Static state makes schedule a
 * no-op until cancel clears it.
 */
package app.util;

import java.util.concurrent.ScheduledFuture;

public class TimeoutCleaner implements Runnable {

    public static TimeoutCleaner instance;
    public static ScheduledFuture scheduledClean;
    public static boolean initialized;

    @Override
    public void run() {

        AppLogger.log("CleanTask", "clean TimeoutEvent");
        EventHub.getInstance().cleanTimeoutEvents();
    }

    public static void cancel(){
        // A finished future is left alone; a pending one is cancelled, with interruption allowed.
        if (scheduledClean != null && !scheduledClean.isDone()) {
            scheduledClean.cancel(true);
        }
        initialized = false;
        instance = null;
    }

    public static void schedule() {
        if (!initialized) {
            AppLogger.log("CleanTask", "init TimeoutEventManager");
            // The previous future is passed back to the scheduler together with the new instance.
            instance = new TimeoutCleaner();
            // 5 minutes
            scheduledClean = TaskScheduler.getInstance()
                .schedule(scheduledClean, instance, 5 * 60 * 1000L);
            initialized = true;
        }
    }
}
