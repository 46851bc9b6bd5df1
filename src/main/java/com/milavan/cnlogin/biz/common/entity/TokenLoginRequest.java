package com.milavan.cnlogin.biz.common.entity;

import com.milavan.cnlogin.base.service.login.LoginRequestBase;

/**
 * token登录请求：cnToken is the login token that an earlier step (SMS register, H5 page, QR code)
 * handed out; token is the verification token when there was a check.
 */
public class TokenLoginRequest extends LoginRequestBase {
    public String cnToken;
    public String token;
    public String tokenType;
    public String scene;
    public String actionType;
}
