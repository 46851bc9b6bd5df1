// Stand-in for the dispatch-queue library (com.taobao.android.dispatchqueue.DispatchUtil): the main
// queue posts to the main looper, the global queues are shared thread pools, and a created queue
// runs at most its width of tasks at a time (one for a serial queue), in order.
package com.taobao.android.dispatchqueue;

import android.os.Handler;
import android.os.Looper;

import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DispatchUtil {
    private static final Map<GlobalQueuePriority, Queue> GLOBAL = new EnumMap<>(GlobalQueuePriority.class);
    private static Queue main;

    private static Runnable asRunnable(Callable<?> task) {
        return () -> {
            try {
                task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }

    public static synchronized Queue getMainQueue() {
        if (main == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            main = new Queue() {
                @Override
                public void async(Runnable task) {
                    handler.post(task);
                }

                @Override
                public <T> void async(Callable<T> task, long delay, TimeUnit unit) {
                    handler.postDelayed(asRunnable(task), unit.toMillis(delay));
                }
            };
        }
        return main;
    }

    public static synchronized Queue getGlobalQueue(GlobalQueuePriority priority) {
        Queue queue = GLOBAL.get(priority);
        if (queue == null) {
            queue = createQueue("global-" + priority, Math.max(2, Runtime.getRuntime().availableProcessors()));
            GLOBAL.put(priority, queue);
        }
        return queue;
    }

    public static Queue createQueue(String name, QueueType type) {
        return createQueue(name, type == QueueType.SERIAL ? 1 : Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static Queue createQueue(final String name, int width) {
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(width, r -> {
            Thread thread = Executors.defaultThreadFactory().newThread(r);
            thread.setName("queue-" + name);
            thread.setDaemon(true);
            return thread;
        });
        return new Queue() {
            @Override
            public void async(Runnable task) {
                executor.execute(task);
            }

            @Override
            public <T> void async(Callable<T> task, long delay, TimeUnit unit) {
                executor.schedule(task, delay, unit);
            }
        };
    }
}
