package com.milavan.cnuni.service.request.listener;

/**
 * 通用回调接口
 **/
public interface Callback<T> {
    /**
     * 成功回调
     *
     * @param data 结果数据
     */
    void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param errorMessage 错误提示信息
     */
    void onFail(String errorMessage);
}
