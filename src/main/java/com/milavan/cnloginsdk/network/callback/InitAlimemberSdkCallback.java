package com.milavan.cnloginsdk.network.callback;

/**
 * Told whether the member SDK started.
 */
public interface InitAlimemberSdkCallback {

    void onResult(boolean success);
}
