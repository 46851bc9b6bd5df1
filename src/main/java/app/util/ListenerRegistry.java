package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The ListenerRegistry class stores listeners to itself in a way that
 * thread safety is guaranteed in multi-threaded environments but also allows
 * multiple reads at the same time.
 *
 * @see Listener
 * @see ReentrantReadWriteLock
 * @see ReadWriteLock
 *
 */
public class ListenerRegistry implements Listener {

    /** Scan result callbacks by the listener id that ScanActivity is started with. */
    public static final Map<String, DecodeResultCallback> callbacks = new ConcurrentHashMap<>();

    public List<Listener> listeners = new ArrayList<>(2);
    public Lock readLock;
    public Lock writeLock;

    /**
     * Returns the singleton instance of ListenerRegistry.
     *
     * @return The singleton instance of ListenerRegistry.
     */
    public static ListenerRegistry getInstance() {
        return Holder.get();
    }

    /**
     * Registers a {@link Listener}. Null and already registered listeners are ignored.
     *
     * @param listener the listener to add
     * @see Listener
     */
    public void register(Listener listener) {
        // The duplicate check and the add run under one write lock, so two threads cannot both
        // pass contains() and add the same listener. The write lock also keeps readers out while
        // the list changes.
        writeLock.lock();
        try {
            if (listener != null) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    public ListenerRegistry() {
        // Both locks come from one ReentrantReadWriteLock, so readers and writers block each
        // other.
        ReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    public static class Holder {

        /**
         * Created once, when Holder is first used; JVM class initialization makes that
         * thread-safe.
         */
        public static final ListenerRegistry INSTANCE = new ListenerRegistry();

        public static ListenerRegistry get() {
            return INSTANCE;
        }
    }
}
