// Stand-in for the dispatch-queue library's queue kinds (com.taobao.android.dispatchqueue.QueueType).
package com.taobao.android.dispatchqueue;

public enum QueueType {
    SERIAL, CONCURRENT
}
