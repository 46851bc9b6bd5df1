package com.milavan.cnlogin.base.biz.dataprovider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;

/**
 * 基本环境数据
 */
public interface ConfigProvider {
    /**
     * @return {@link CNEnv} 环境
     */
    @NonNull
    CNEnv getEnv();

    /**
     * @return {@link CNSite} 站点
     */
    @NonNull
    CNSite getSite();

    /**
     * 业务网络请求打上环境前缀
     * @return 环境前缀
     */
    @NonNull
    String getRpcInstanceId();

    /**
     * App上下文
     */
    @NonNull
    Context getApplicationContext();

    /**
     * Appkey, 用于全链路
     */
    String getAppkey();

    /**
     * Ttid, 用于全链路
     */
    @NonNull
    String getTTid();

    @NonNull
    String getDeviceId();

    /**
     * Utdid, 用于全链路
     */
    @NonNull
    String getUtdid();


    /**
     * EADeviceId
     */
    @NonNull
    String getEaDeviceId();

    /**
     * This is the only site value that may be null; getSite() never is.
     */
    @Nullable
    String getCustomUccSite();
}
