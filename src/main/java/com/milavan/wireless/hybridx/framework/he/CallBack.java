package com.milavan.wireless.hybridx.framework.he;

/**
 * Result of an asynchronous service call: the data, or an error code and message.
 */
public interface CallBack<T> {

    void onSuccess(T data);

    void onError(int code, String err);
}
