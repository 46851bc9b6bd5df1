package com.milavan.ap.feature.impl.ui.toast.config;

/**
 * A toast that a strategy created, to show or cancel.
 */
public interface IToast {

    void show();

    void cancel();
}
