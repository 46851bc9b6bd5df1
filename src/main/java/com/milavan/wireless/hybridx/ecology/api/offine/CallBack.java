/*
 * Generic two-way result callback used by offline task operations.
 */
package com.milavan.wireless.hybridx.ecology.api.offine;

public interface CallBack<T,P> {
    void onSuccess(T result);
    void onFailed(P result, String code, String msg);
}
