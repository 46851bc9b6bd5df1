/*
 * Callback with a single completion hook that receives a typed result.
 */
package com.milavan.ap.core.mtop.listener;

public interface CompleteCallback<T> {

    void onCompleted(T t);

}
