/*
 * Bean filled by fastjson from the auth call's JSON key authInfo.
 */
package com.milavan.wireless.hybridx.ecology.api.alipay.bean;

import androidx.annotation.Keep;

@Keep
public class AuthParams {
    /**
     * 	AuthInfo 当前支付宝支付的授权信息
     */
    public String authInfo;
}
