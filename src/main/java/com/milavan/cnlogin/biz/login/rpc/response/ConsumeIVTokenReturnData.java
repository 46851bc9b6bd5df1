/*
 * @Keep holder for a returned payload. Every field is a String except fromSite, an int that stays
 * 0 when absent; havanaPhoneVerifed is text, not a boolean.
 */
package com.milavan.cnlogin.biz.login.rpc.response;

import androidx.annotation.Keep;

/**
 * ConsumeIVTokenReturnData
 *
 */
@Keep
public class ConsumeIVTokenReturnData {
    public String loginId;              //登录ID
    public String memberId;             //会员ID
    public String locale;
    public String havanaPhoneVerifed;
    public int fromSite;                //业务场景
    public String uicDBphoneToSendCode; //手机号
    public String ivItemsOptioned;
    public String behaviorTraceId;
    public String actionType;
    public String callBack;
    public String ivItemsValidated;    //之前已经校验通过的ivItems
}
