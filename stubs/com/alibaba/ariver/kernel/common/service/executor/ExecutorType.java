/*
 * Stand-in for the mini-app container (Ariver) API: the container's executors.
 */
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI,
    NORMAL,
    IO,
    NETWORK,
    URGENT
}
