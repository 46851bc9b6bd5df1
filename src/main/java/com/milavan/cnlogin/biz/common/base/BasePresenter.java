/*
 * Base presenter with a one-way cleared flag: cancel runs onCleared once, and isActive reports
 * false afterward.
 */
package com.milavan.cnlogin.biz.common.base;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

public abstract class BasePresenter {

    private static final String TAG = "BasePresenter";

    /**
     * Volatile so isActive on other threads sees a cancel.
     */
    private volatile boolean cleared = false;

    public void onStart() {

    }

    public void cancel() {
        if (!isActive()) {
            return;
        }
        LogAdapter.i(TAG, "presenter cancel:" + getClass().getSimpleName());
        cleared = true;
        onCleared();
    }

    public abstract void onCleared();


    public boolean isActive() {
        return !cleared;
    }
}
