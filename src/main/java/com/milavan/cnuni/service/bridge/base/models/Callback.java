package com.milavan.cnuni.service.bridge.base.models;

/**
 * Success carries typed data; failure carries a code, a message and an untyped payload.
 */
public interface Callback<T> {

    /**
     * 成功的数据回调
     *
     * @param data
     */
    public void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param code
     * @param msg
     * @param data
     */
    public void onFailure(String code, String msg, Object data);
}
