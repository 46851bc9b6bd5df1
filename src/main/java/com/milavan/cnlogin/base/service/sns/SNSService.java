package com.milavan.cnlogin.base.service.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.basic.CommonDataCallback;
import com.milavan.cnlogin.base.service.login.UrlParam;

/**
 * Third-party login, binding and embedded web pages, reached through SNSServiceAdapter. Bind and
 * auth results come back through CNOauthCallback. Login methods return nothing, and the host
 * Activity must pass its results to onSNSActivityResult with the matching SNSPlatform.
 */
public interface SNSService {

    /**
     * 支付宝快捷登录
     *
     * @param activity context
     */
    void alipayLogin(@NonNull Activity activity);

    /**
     * 绑定支付宝
     *
     * @param activity context
     */
    void bindAlipay(@NonNull Activity activity, @NonNull CNOauthCallback callback);

    /**
     * 绑定淘宝
     *
     * @param activity context
     */
    void bindTaobao(@NonNull Activity activity, @NonNull CNOauthCallback callback);

    /**
     * SNS 第三方登录回调，需要在宿主Activity调用
     *
     * @param sns         平台
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    void onSNSActivityResult(@NonNull SNSPlatform sns, int requestCode, int resultCode, @Nullable Intent data);

    /**
     * 跳转内嵌webview
     *
     * @param context        context
     * @param urlParam       页面参数
     * @param commonCallback webview中call js，会回调到这个callback
     */
    void openUrl(@NonNull Context context, @NonNull UrlParam urlParam, @NonNull CommonDataCallback commonCallback);


    /**
     * 淘宝授权用户信息（不会单独绑定）
     */
    void taobaoAuth(@NonNull Activity activity, @NonNull CNOauthCallback callback);

    /**
     * 淘宝登录
     * @param activity activity
     */
    public void taobaoLogin(@NonNull Activity activity);

    /**
     * 退出登陆
     */
    public void taobaologout(@NonNull Context context);



}
