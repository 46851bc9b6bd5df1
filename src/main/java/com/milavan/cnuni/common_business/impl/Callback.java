/*
 * Reports a result one of two ways: onFail with an error code and message, or onSuccess with typed
 * data.
 */
package com.milavan.cnuni.common_business.impl;

public interface Callback<T> {
        public abstract void onFail(String errorCode, String message);
        public abstract void onSuccess(T data);
}
