package com.milavan.wenger_init.manager;

/** Told how registering the device ended: its platform id and secret, or why it failed. */
public interface OnRegisterListener {
    void onSuccess(String registerId, String deviceToken);

    void onError(String reason);
}
