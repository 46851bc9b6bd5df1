/*
 * Log tags for login and logout, plus the name of a notification that resets login status.
 */
package com.milavan.cnlogin.biz.common.constant;

public class Constants {
    public static final String CNM_LOGIN_LOG_TAG = "cnm_login";
    public static final String CNM_LOGOUT_LOG_TAG = "cnm_logout";
    public static final String RESET_LOGIN_STATUS = "NOTIFY_LOGIN_STATUS_RESET";
}
