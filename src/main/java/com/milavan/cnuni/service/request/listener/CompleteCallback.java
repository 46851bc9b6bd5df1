/*
 * Callback that receives a single result value once work completes.
 */
package com.milavan.cnuni.service.request.listener;

public interface CompleteCallback<T> {
    void onCompleted(T data);
}
