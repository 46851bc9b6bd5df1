package com.milavan.cnuni.adaptor.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor behind ThreadUtil: a queue of tasks run one after another on one worker thread,
 * which ends after 30 idle seconds.
 */
public class ExecutorServiceQueue extends ThreadPoolExecutor {
    public ExecutorServiceQueue() {
        super(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }
}
