/*
 * Receives an operation's outcome: data on success, or a code and message on failure.
 */
package com.milavan.cnuni.basic.operation;

public interface UniCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
