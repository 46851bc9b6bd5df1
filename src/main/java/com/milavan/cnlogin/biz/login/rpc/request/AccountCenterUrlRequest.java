/*
 * Holds the fields of the request for the account center page URL. @Keep stops shrinking tools
 * from removing or renaming them, and tenantId is an int that stays 0 when unset.
 */
package com.milavan.cnlogin.biz.login.rpc.request;

import androidx.annotation.Keep;

/**
 * 获取账户中心H5页面Url的请求
 */
@Keep
public class AccountCenterUrlRequest {
    public String countryCode;      //国家码 86
    public String deviceTokenKey;   //token
    public String havanaId;         //havanaid
    public String userInputName;    //用户输入的账户名
    public int tenantId;              //租户id
    public String traceId;          //会话id
    public String mobileCode;       //手机号
    public String scene;            //场景

    /**
     * 是否开启二级域名
     */
    public boolean useSessionDomain;
}
