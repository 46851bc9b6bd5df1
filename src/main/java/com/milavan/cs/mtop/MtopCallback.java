/*
 * Reports an async result: a value, or an error code and message.
 */
package com.milavan.cs.mtop;

public interface MtopCallback<T> {
    void onSuccess(T t);

    void onFailure(String errorCode, String errorMsg);
}
