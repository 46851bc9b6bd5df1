/*
 * Runs a callback while holding a ReentrantLock and releases it in a finally block, so a thrown
 * exception still unlocks. Callers either pass their own lock, such as LOCK_TASK_DO, or share one
 * private default lock.
 */
package com.milavan.cs.utils.lock;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.concurrent.locks.ReentrantLock;

public class CommonLockerHelper {
    private static final String TAG = "CommonLockerHelper";
    private static final ReentrantLock lock = new ReentrantLock();
    public static final ReentrantLock LOCK_TASK_DO = new ReentrantLock();

    private static void lock(ReentrantLock locker) {
        // A null lock is logged and the callback still runs, unguarded.
        if (locker == null) {
            CLog.e("", TAG, "lock. locker is null");
            return;
        }
        locker.lock();
    }

    private static void unlock(ReentrantLock locker) {
        if (locker == null) {
            CLog.e("", TAG, "unlock. locker is null");
            return;
        }
        locker.unlock();
    }

    public static <T> T sync(ReentrantLock locker, Callable<T> callable) {
        lock(locker);
        try {
            return callable.call();
        } finally {
            unlock(locker);
        }
    }

    /**
     * Unlike java.util.concurrent.Callable, call declares no checked exceptions.
     */
    public interface Callable<T> {
        T call();
    }

    public static <T> T sync(Callable<T> callable) {
        return sync(lock, callable);
    }
}
