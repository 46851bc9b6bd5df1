/*
 * Runs a callable while holding a ReentrantLock, either one the caller passes or one shared static
 * lock, and returns the callable's value.
 */
package com.milavan.ap.base.lock;

import com.milavan.ap.base.log.ApLog;

import java.util.concurrent.locks.ReentrantLock;

public class CommonLockerHelper {
    private static final String TAG = "CommonLockerHelper";

    /**
     * 可重入通用锁
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * All callers of this overload share the one static lock, so their callables run one at a
     * time; nested calls on one thread re-enter.
     */
    public static <T> T sync(Callable<T> callable) {
        return sync(lock, callable);
    }

    private static void lock(ReentrantLock reentrantLock) {
        if (null == reentrantLock) {
            ApLog.e("", TAG, "lock. locker is null");
            return;
        }
        reentrantLock.lock();
    }

    private static void unlock(ReentrantLock reentrantLock) {
        if (null == reentrantLock) {
            ApLog.e("", TAG, "unlock. locker is null");
            return;
        }
        reentrantLock.unlock();
    }

    public static <T> T sync(ReentrantLock reentrantLock, Callable<T> callable) {
        // With a null lock, both the lock and unlock steps are logged and skipped, so the callable
        // runs unguarded.
        lock(reentrantLock);
        try {
            return callable.call();
        } finally {
            // Released even when the callable throws.
            unlock(reentrantLock);
        }
    }


    public interface Callable<T> {
        T call();
    }


}
