// Stand-in for the sign-in SDK's broadcast actions (com.taobao.login4android.broadcast.LoginAction):
// the same names as the project's own login module (com.milavan.cnlogin.base...broadcast.LoginAction),
// whose broadcasts use name() as the action, so the two are received alike.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_USER_LOGIN,
    NOTIFY_RESET_STATUS,
    NOTIFY_REGISTER_SUCCESS,
    NOTIFY_REGISTER_CANCEL,
    NOTIFY_IV_SUCCESS,
    NOTIFY_IV_FAIL,
    NOTIFY_CHANGE_PASSWORD_SUCCESS,
    NOTIFY_CHANGE_MOBILE_SUCCESS,
    NOTIFY_BIND_MOBILE_SUCCESS,
    BIND_ALIPAY_SUCCESS,
    WEB_ACTIVITY_CANCEL,
    BIND_ALIPAY_FAILED,
    NOTIFY_H5_CANCEL_ACCOUNT_SUCCESS,
    NOTIFY_H5_CANCEL_SITE_ACCOUNT_SUCCESS
}
