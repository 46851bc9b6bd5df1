/*
 * Runs a synchronization at once and reports its boolean result.
 */
package com.milavan.cs.syncdata;

public interface ISyncDataService {
    /**
     * 执行同步操作
     */
    boolean executeNow();
}
