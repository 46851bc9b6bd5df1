package com.milavan.cnlogin.biz.login.rpc.request;

/**
 * 应用启动Request
 *
 */
public class AppLaunchRequest extends LoginFlowRequest {

    /**
     * 上一次使用成功的登录方式
     */
    public String lastLoginType;

    /**
     * 是否首次登录
     */
    public boolean firstLogin;

    /**
     * 上次登录成功的手机账户号
     */
    public String maskMobile;
}
