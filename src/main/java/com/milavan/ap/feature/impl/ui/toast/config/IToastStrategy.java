package com.milavan.ap.feature.impl.ui.toast.config;

import android.app.Application;

import com.milavan.ap.feature.impl.ui.toast.ToastParams;

/**
 * 吐司显示策略，又可以称作为吐司框架
 *
 */
public interface IToastStrategy {

    /**
     * 注册策略
     *
     * @param application           Application 对象
     */
    void registerStrategy(Application application);

    /**
     * 显示吐司
     *
     * @param params                吐司参数
     */
    void showToast(ToastParams params);

    /**
     * 创建吐司
     *
     * @param params                吐司参数
     */
    IToast createToast(ToastParams params);

    /**
     * 取消吐司
     */
    void cancelToast();
}
