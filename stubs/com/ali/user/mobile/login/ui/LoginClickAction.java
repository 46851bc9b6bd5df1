// Stand-in for the sign-in SDK's login page actions (closed SDK): the actions a page hands to
// addCheckAction before the protocol check lets them run.
package com.ali.user.mobile.login.ui;

public class LoginClickAction {
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_SEND_SMS = "sendSms";
    public static final String ACTION_REG_SEND_SMS = "regSendSms";
    public static final String ACTION_REG = "register";
    public static final String ACTION_ONEKEY_LOGIN = "oneKeyLogin";
}
