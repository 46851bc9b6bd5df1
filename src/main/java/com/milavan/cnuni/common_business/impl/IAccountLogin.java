/*
 * Contract for account session actions: clearing user identity data on logout, requesting an
 * account-check popup delivered as a GlobalPopupDTO through an OnResponseListener, and reporting
 * login and logout.
 */
package com.milavan.cnuni.common_business.impl;

import android.app.Activity;

import com.milavan.cnuni.common_business.model.GlobalPopupDTO;

public interface IAccountLogin {

    /**
     * 退出的时候，需要清除代表用户身份的一些数据
     */
    public void logoutWithClearUserData();

    public void requestAccountCheckPop(Activity mActivity, OnResponseListener<GlobalPopupDTO> listener);

    void requestAccountLoginReport(Activity mActivity, String key);

    public void requestAccountLogoutReport();

}
