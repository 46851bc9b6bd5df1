package com.milavan.cnlogin.biz.common.widget.indicator.service;

import androidx.annotation.NonNull;

/**
 * ToastUtil passes only non-empty messages to this method.
 */
public interface IToastHelper {

    /**
     * show toast
     *
     * @param message       the toast show content
     * @param durationLong  the toast show duration
     */
    void toast(@NonNull String message, boolean durationLong);
}
