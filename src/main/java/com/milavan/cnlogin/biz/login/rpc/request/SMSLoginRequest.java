package com.milavan.cnlogin.biz.login.rpc.request;

/**
 * 短信相关的登录接口
 *
 */
public class SMSLoginRequest extends PasswordLoginRequest {

    /**
     * 国家码(用于海外)
     */
    public String countryCode;

    /**
     * 前面的加号
     */
    public String phoneCode;

    /**
     * 短信id
     */
    public String smsSid;
    /**
     * sms code length
     */
    public String codeLength;
    /**
     * sms code
     */
    public String smsCode;


    /**
     * nick to give as prompt
     */
    public String nick;

    /**
     * sms type
     */
    public String sendType;

}
