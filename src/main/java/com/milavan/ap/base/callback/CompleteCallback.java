/*
 * Callback that receives a single value when work completes.
 */
package com.milavan.ap.base.callback;

public interface CompleteCallback<T> {

    void onCompleted(T t);
}
