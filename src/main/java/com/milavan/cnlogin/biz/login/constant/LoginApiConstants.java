/*
 * Holds the API name strings for the login flows: password, token, two member-login variants, SIM,
 * SMS login and SMS sending, a QR-code set covering generate, poll, scan, confirm and cancel, a
 * verification URL, and two account-URL lookups, one of which carries a session. Each value is a
 * static final String literal, so it is a compile-time constant that the compiler inlines into
 * callers.
 */
package com.milavan.cnlogin.biz.login.constant;

public class LoginApiConstants {

    public static final String PW_LOGIN = "mtop.milavan.cnlogin.pwd.login";
    public static final String TOKEN_LOGIN = "mtop.milavan.cnlogin.token.login";
    public static final String CN_LOGIN_B = "mtop.milavan.cnmember.login";
    public static final String CN_LOGIN_C = "mtop.milavan.cnmember.customer.login";
    public static final String SIM_LOGIN = "mtop.milavan.cnlogin.sim.login";
    public static final String SMS_LOGIN = "mtop.milavan.cnlogin.sms.login";
    public static final String SEND_SMS = "mtop.milavan.cnlogin.sms.send";
    public static final String GEN_QR_CODE = "mtop.milavan.cnlogin.qrcode.gen";
    public static final String QR_LOGIN_POLL = "mtop.milavan.cnlogin.qrcode.login";
    public static final String QR_LOGIN_SCAN = "mtop.milavan.cnlogin.qrcode.scaned";
    public static final String QR_LOGIN_CONFIRM = "mtop.milavan.cnlogin.qrcode.confirmed";
    public static final String QR_LOGIN_CANCEL = "mtop.milavan.cnlogin.qrcode.canceled";
    public static final String IV_VERFIY_URL = "mtop.alibaba.havanaappiv.verify.url";

    public static final String GET_HAVANA_ACCOUNT_URL = "mtop.milavan.cnmember.personal.center.getAcUrl";

    public static final String GET_URL_WITH_SESSION = "mtop.milavan.cnmember.personal.center.getAcUrlWithSession";
}
