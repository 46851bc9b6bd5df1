package com.milavan.cnlogin.biz.login.utils;

public class LoginTypeManager {

    /**
     * Constant names must equal HistoryAccount.srcLoginType values, because LoginPageStrategy
     * parses them with valueOf.
     */
    public enum LoginType {
        SMS, // 短信
        PWD, // 账号密码
        M_PWD, // 短信密码
        FIND_PWD, // 找回密码
        SIM, // 1键登录
        ALIPAY, // 支付宝
        TAOBAO, // 淘宝
        OTHER
    }
}
