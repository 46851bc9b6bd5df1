package com.milavan.wenger_init.manager;

/** Told how an update of the device's information ended. */
public interface OnUpdateInfoListener {
    void onSuccess();

    void onError(String errorMessage);
}
