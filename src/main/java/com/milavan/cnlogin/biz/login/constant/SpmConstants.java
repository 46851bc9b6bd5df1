/*
 * Four string keys, one login button and one code-request button for each of two pages; both keys
 * for a page share one prefix.
 */
package com.milavan.cnlogin.biz.login.constant;

public class SpmConstants {
    public static final String SPM_MOBILE_LOGIN_LOGIN = "a21et.12493091.comfirm.1";
    public static final String SPM_MOBILE_LOGIN_GET_SMSCODE = "a21et.12493091.get.1";
    public static final String SPM_BIND_LOGIN_PAGE_LOGIN = "a2h21.12490934.comfirm.1";
    public static final String SPM_BIND_LOGIN_PAGE_SMSCODE = "a2h21.12490934.get.1";
}
