package com.milavan.cnlogin.base.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.basic.CommonDataCallback;
import com.milavan.cnlogin.base.service.sim.NumAuthTokenCallback;
import com.milavan.cnlogin.base.service.sim.SimConfig;

import java.util.Map;

/**
 * 号码认证
 */
public interface NumberAuthService {

    /**
     * 初始化
     */
    void init(@NonNull SimConfig config);

    /**
     * 判断本机号码是否可认证
     * @return true 可以一键登录Default
     */
    boolean checkAuth();
    
    /**
     * 预取号
     */
    void preFetch();
    
    /**
     * 获取一键登录密钥
     * @param scene       场景值，登录或注册场景
     * @param callback 密钥回调
     */
    void getSimToken(String scene, NumAuthTokenCallback callback);
    
    /**
     * 场景值： 登录Default <br/>
     * Login中获取脱敏手机号码 <br/>
     * Register中获取脱敏手机号码
     * @param scene 业务场景，参考{{@link com.milavan.cnlogin.base.constants.SimServiceConstants#SCENE_LOGIN}}
     * @param token 获取token携带之前返回的密钥
     * @param callback 脱敏手机号码回调
     */
    void getSimMaskPhone(int scene, String token, CommonDataCallback callback);
    
    /**
     * 获取三方授权页面的协议及内容
     * @return 隐私协议和条款协议
     */
    @NonNull
    Map<String, String> getAuthInfoMap();
    
    /**
     *
     * @param carrier 格式"中国电信"
     * @return "CTAccount"
     */
    @NonNull
    String convertCarrierName(@Nullable String carrier);
    
    /**
     *
     * @return true 认证页面可点击；false：认证页面不可点击
     */
    boolean enableSimAuth(@NonNull Intent intent);
    
    /**
     * Scene-wide switch for one-click login. It is separate from enableSimAuth, which decides per
     * Intent whether the auth page is clickable.
     */
    boolean enableSimLogin();
    
    /**
     * Register counterpart of enableSimLogin. getSimToken distinguishes the two scenes with
     * SimServiceConstants.SCENE_LOGIN and SCENE_REGISTER.
     */
    boolean enableSimRegister();
    
    /**
     * 打开页面
     */
    void openPage(Context context, Intent intent, String traceId);
    
}
