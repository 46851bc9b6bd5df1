/*
 * Account-login operations that GlobalPopup reaches through UserInfoUtils: the check-popup
 * request, the login report and logout with user data cleared.
 */
package com.milavan.cnuni.service.login;

import android.app.Activity;

public interface IAccountLogin {

    /**
     * 检查白黑名单全局弹窗
     */
    void requestAccountCheckPop(Activity activity, OnResponseListener<GlobalPopupDTO> listener);

    /**
     * GlobalPopup passes null for isMainThread at both of its call sites.
     */
    void requestAccountLoginReport(Activity activity, String isMainThread);

    void logoutWithClearUserData();

    void requestAccountLogoutReport();

}
