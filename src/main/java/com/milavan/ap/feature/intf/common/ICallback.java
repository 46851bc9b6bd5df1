/*
 * Generic callback: onSuccess gets the value; onFailure gets code, message and extra data.
 */
package com.milavan.ap.feature.intf.common;

public interface ICallback<T> {

    void onSuccess(T t);

    void onFailure(String code, String msg, Object data);
}
