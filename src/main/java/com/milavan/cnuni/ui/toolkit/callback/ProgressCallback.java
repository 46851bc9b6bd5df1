package com.milavan.cnuni.ui.toolkit.callback;

/**
 * 带进度的回调接口
 *
 * @param <S> 成功时返回值类型
 * @param <F> 失败时返回值类型
 * @param <P> 进度回调值类型
 */
public interface ProgressCallback<S, F, P> extends Callback<S, F> {
    /**
     * 进度回调
     *
     * @param progress 进度更新返回值
     */
    void progress(P progress);
}
