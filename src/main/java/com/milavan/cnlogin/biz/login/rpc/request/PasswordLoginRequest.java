package com.milavan.cnlogin.biz.login.rpc.request;

import com.milavan.cnlogin.base.service.login.LoginRequestBase;

/**
 * 密码登录请求
 *
 */
public class PasswordLoginRequest extends LoginRequestBase {

    /**
     * 登录方式分类
     */
    public String loginType = "taobao";

    /**
     * 登录id
     */
    public String loginId;

    /**
     * 密码明文或密文
     */
    public String password;

    /**
     * 是否传的参数是密文密码，true-密文, false-明文
     */
    public boolean pwdEncrypted = false;

    /**
     * 国家码(用于海外)
     */
    public String countryCode;

    /**
     * 前面的加号
     */
    public String phoneCode;

    /**
     * hid
     */
    public String hid;
}
