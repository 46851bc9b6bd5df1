/*
 * Names of the remote APIs used by the registration flow: three submit calls for different ways of
 * registering, and two calls that send an email or SMS check code.
 */
package com.milavan.cnlogin.biz.register.constant;

/**
 * 注册相关的接口
 */
public class RegisterApiConstants {

    public static final String CODE_REGISTER = "mtop.milavan.account.register.normal.submit";

    public static final String SIM_REGISTER = "mtop.milavan.account.register.vendor.register.submit";

    public static final String LOGIN_REGISTER = "mtop.milavan.account.register.direct.register.submit";

    /**
     * 发送邮箱验证码
     */
    public static final String SEND_EMAIL_SMS = "mtop.milavan.account.register.sdk.email.check.code.send";

    /**
     * 发送手机号验证码
     */
    public static final String SEND_SMS = "mtop.milavan.account.register.sdk.sms.check.code.send";
}
