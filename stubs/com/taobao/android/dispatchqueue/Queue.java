// Stand-in for the dispatch-queue library (com.taobao.android.dispatchqueue.Queue): a place to run
// tasks, now or after a delay.
package com.taobao.android.dispatchqueue;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public interface Queue {
    void async(Runnable task);

    <T> void async(Callable<T> task, long delay, TimeUnit unit);
}
