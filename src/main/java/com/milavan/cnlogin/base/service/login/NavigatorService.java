/*
 * Abstracts the navigation the login code needs: the login page, the registration page and its web
 * view, and general web views built from UrlParam or from login parameters and return data. It
 * also passes a token when moving a newly registered user into login.
 */
package com.milavan.cnlogin.base.service.login;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;

public interface NavigatorService {
    void navToWebViewPage(String callbackBroadcast, UrlParam urlParam);

    void navToWebViewPage(String url, String callbackBroadcast, LoginParam loginParam, LoginReturnData loginReturnData);

    void openLoginPage(Context context, String apiRefer, Bundle bundle);

    void openRegWebViewPage(Context context, String url, String callbackBroadcast);

    /**
     * registerType is nullable, so implementations must handle a missing type.
     */
    void openRegisterPage(Context context, @Nullable RegisterType registerType);

    void openWebViewPage(Context context, UrlParam urlParam);

    void registerSuccessToLogin(Context context, String token, boolean isNeedPassLoginPage);
}
