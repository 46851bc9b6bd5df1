package com.milavan.cnuni.ui.toolkit.callback;

/**
 * 统一回调接口
 *
 * @param <S> 成功时传参类型
 * @param <F> 失败时传参类型
 */
public interface Callback<S, F> {

    /**
     * 成功回调
     *
     * @param success 成功回调参数
     */
    void success(S success);

    /**
     * 失败回调
     *
     * @param failure 失败回调参数
     */
    void error(F failure);
}
