/*
 * Groups API name strings used beside the main login set: cookie fetches for two external account
 * types, verification without login, consuming a verification token, and applying for a
 * single-sign-on token.
 */
package com.milavan.cnlogin.biz.login.constant;

public class OtherApiConstants {

    //-----------以下为其他api start-------------------

    public static final String GET_ALIPAY_COOKIES = "com.taobao.mtop.login.getAlipayCookies";
    public static final String GET_YOUKU_OPENSID_COOKIES = "mtop.taobao.login.getYouKuOpenSid";

    public static final String IV_VERIFY_ENV = "mtop.alibaba.havanaappiv.nonloginverify.url.withenv";
    public static final String IV_NONLOGIN_CONSUME_IVTOKEN = "mtop.alibaba.havanaappiv.authenticate";

    public static final String APPLY_SSO_V2 = "com.taobao.mtop.mLoginTokenService.applySsoTokenV2";

    //-----------以上为其他api End-------------------
}
