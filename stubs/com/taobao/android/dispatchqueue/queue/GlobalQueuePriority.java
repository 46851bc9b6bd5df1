// Stand-in for the dispatch-queue library's priorities (com.taobao.android.dispatchqueue.queue.GlobalQueuePriority).
package com.taobao.android.dispatchqueue.queue;

public enum GlobalQueuePriority {
    HIGH, DEFAULT, LOW, BACK_GROUND
}
