// Stand-in for the sign-in SDK's single-value callback (com.ali.user.mobile.callback.DataCallback).
package com.ali.user.mobile.callback;

public interface DataCallback<T> {
    void result(T data);
}
