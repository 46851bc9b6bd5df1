/*
 * Result callback: data on success, or a code, message and extra object on failure.
 */
package com.milavan.ap.base.callback;

public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg, Object object);
}
