package com.milavan.cnlogin.biz.login.rpc.request;

import com.milavan.cnlogin.base.service.login.LoginRequestBase;

/**
 * SIM卡识别登录
 *
 */
public class SimLoginRequest extends LoginRequestBase {

    /**
     * 登录方式分类
     */
    public String loginType = "taobao";

    /**
     * 登录id
     */
    public String loginId;

    /**
     * 登录识别信息
     */
    public String accessCode;
}
