/*
 * Single-method callback that receives one result of type T.
 */
package com.milavan.cnlogin.base.basic;

public interface DataCallback<T> {
    void result(T result);
}
