package com.milavan.cnuni.service.scan;

/**
 * Result of an asynchronous scan-image operation: the data, or an error code with its message and
 * an optional extra object.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(String code, String message, Object data);
}
