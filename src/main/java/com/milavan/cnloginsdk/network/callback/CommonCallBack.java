package com.milavan.cnloginsdk.network.callback;

/**
 * Result of a login SDK request whose error codes are strings.
 */
public interface CommonCallBack<T> {

    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
