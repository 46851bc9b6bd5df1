/*
 * Generic callback that receives a single typed result when an operation finishes.
 */
package com.milavan.cs.listener;

public interface CompleteCallback<T> {

    void onCompleted(T callbackResult);
}
