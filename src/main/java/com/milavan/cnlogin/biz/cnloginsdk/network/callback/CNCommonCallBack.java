/*
 * Receives either one typed result or an int error code with a message.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.callback;

/**
 * 网络请求的基类
 *
 */
public interface CNCommonCallBack<T> {

    void onSuccess(T t);

    void onFailure(int errorCode,String errorMsg);

}
