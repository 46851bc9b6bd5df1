package com.milavan.cnuni.ui.toolkit.thread;

/**
 * The worker pool behind this package's ThreadUtil; see
 * {@link com.milavan.cnuni.adaptor.thread.ExecutorServiceQueue}.
 */
public class ExecutorServiceQueue extends com.milavan.cnuni.adaptor.thread.ExecutorServiceQueue {
}
