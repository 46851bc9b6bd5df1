/*
 * Version-neutral front for the login SDK, obtained from CNUniLoginSDKAdapter. It covers setup
 * with a data provider and init callback, login and logout with their callbacks, clearing the
 * login, UI language and domain refresh, and navigation to QR-scan login, the account list and
 * password reset.
 */
package com.milavan.cnuni.service.login.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.callback.ILoginInitCallback;
import com.milavan.cnuni.service.login.callback.LoginListener;

import java.util.Locale;

public interface ILoginSDKAdapter {

    void initCNLoginSDK(Application application, ILoginDataProvider dataProvider, ILoginInitCallback initCallback);

    void setListener(@Nullable LoginListener listener);

    void clearLogin();

    void login(final CNUniLoginService.LoginCallback loginCallback);

    void logout(final CNUniLoginService.LogoutCallback logoutCallback);

    void switchUILanguage(Locale locale, Application context);

    void refreshDomain();

    void navToQrScanLogin(Activity act, String scanText, int status);

    void navToCnAccountList(Context ctx);

    void navToForgetPassword(Activity act);
}
