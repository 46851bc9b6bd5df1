/*
 * Lazily created singleton that opens the login, register and web view screens. navToLoginPage
 * picks its launch route from the context type and the SIM login switch. The other two methods
 * delegate to RegisterServiceImpl or start WebViewerActivity for a result.
 */
package com.milavan.cnlogin.biz.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cnlogin.biz.register.RegisterServiceImpl;

public class NavigatorManager {

    private static volatile NavigatorManager navigatorManager;

    public static NavigatorManager getInstance() {
        if (navigatorManager == null) {
            synchronized (NavigatorManager.class) {
                if (navigatorManager == null) {
                    navigatorManager = new NavigatorManager();
                }
            }
        }
        return navigatorManager;
    }

    /**
     * A null context does nothing. Any extras are merged into the intent that CnUserLoginActivity
     * builds.
     */
    public void navToLoginPage(Context context, Bundle extras, String from, boolean showAccountLogin) {
        if (context != null) {
            Intent intent = CnUserLoginActivity.getCallingIntent(context, from, showAccountLogin, false);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Starting an activity from a non-Activity context needs task launch flags, so they
            // are taken from the data provider.
            if (!(context instanceof Activity)) {
                intent.addFlags(DataProviderFactory.getDataProvider().getLoginPageLaunchFlags());
            }
            // When SIM login is enabled, NumberAuthAdapter opens the page with the
            // "simScene_login" scene instead of a direct startActivity.
            if (NumberAuthAdapter.enableSimLogin()) {
                NumberAuthAdapter.openPage(context, intent, "simScene_login");
            } else {
                context.startActivity(intent);
            }
        }
    }

    public void navToRegisterPage(Context context, @Nullable RegisterType registerType) {
        // registerType may be null; how that case is handled is left to RegisterServiceImpl.
        RegisterServiceImpl.getInstance().navigator(context, registerType);
    }

    public void navToWebViewPage(Activity activity, String url, LoginParam param, LoginReturnData loginReturnData) {
        if (activity != null) {
            // The result comes back to the activity's onActivityResult under request code 257, so
            // any handler must check for that same code. A null activity does nothing.
            activity.startActivityForResult(WebViewerActivity.getCallingIntent(activity, url, param, loginReturnData), 257);
        }
    }
}
