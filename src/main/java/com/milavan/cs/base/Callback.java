package com.milavan.cs.base;

import androidx.annotation.Nullable;

/**
 * Result of an asynchronous station operation: either the data, or an error code with its
 * message and an optional extra object.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(String code, String message, @Nullable Object placeholder);
}
