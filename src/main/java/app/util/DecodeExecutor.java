package app.util;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the scanner's frame decodes on one background thread and hands frame buffers back on
 * another. cancelAll drops what is queued and interrupts what runs.
 */
public final class DecodeExecutor {
    private static final DecodeExecutor INSTANCE = new DecodeExecutor();

    private final ExecutorService decodeThread = Executors.newSingleThreadExecutor(r -> daemon(r, "scan-decode"));
    private final ExecutorService recycleThread = Executors.newSingleThreadExecutor(r -> daemon(r, "scan-recycle"));
    private final Set<Future<?>> pending = ConcurrentHashMap.newKeySet();

    private DecodeExecutor() {
    }

    public static DecodeExecutor getInstance() {
        return INSTANCE;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public void submitDecode(Runnable task) {
        track(decodeThread.submit(task));
    }

    public void submitRecycle(Runnable task) {
        track(recycleThread.submit(task));
    }

    private void track(Future<?> future) {
        pending.add(future);
        // drop finished tasks so the set stays small
        for (Iterator<Future<?>> it = pending.iterator(); it.hasNext(); ) {
            if (it.next().isDone()) {
                it.remove();
            }
        }
    }

    public void cancelAll() {
        for (Future<?> future : pending) {
            future.cancel(true);
            pending.remove(future);
        }
    }
}
