package com.milavan.cnloginsdk.network.callback;

/**
 * Result of a login SDK request: the parsed answer, or an error code and message. A caller takes the
 * answer in onSuccess, or in onResult, which onSuccess hands it to.
 */
public abstract class CNCommonCallBack<T> {

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T result) {
    }

    public abstract void onFailure(int errorCode, String errorMessage);
}
