package com.milavan.ap.core.mtop.listener;

/**
 * 通用的结果回调接口
 **/
public interface Callback<T> {
    /**
     * 获取结果，成功
     *
     * @param t 结果
     */
    void onSuccess(T t);

    /**
     * 获取结果，失败
     *
     * @param message 错误提示
     */
    void onFail(String message);
}
