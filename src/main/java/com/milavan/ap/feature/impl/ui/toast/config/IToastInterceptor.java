package com.milavan.ap.feature.impl.ui.toast.config;

import com.milavan.ap.feature.impl.ui.toast.ToastParams;

/**
 * 吐司拦截器
 */
public interface IToastInterceptor {

    /**
     * 拦截吐司
     *
     * @param params        吐司的参数配置
     * @return              返回 true 表示拦截，false 表示不拦截
     */
    boolean intercept(ToastParams params);
}
