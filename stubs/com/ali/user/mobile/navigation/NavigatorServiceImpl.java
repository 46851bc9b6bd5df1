// Stand-in for the sign-in SDK's page navigation (com.ali.user.mobile.navigation.NavigatorServiceImpl):
// opens the login page, com.ali.user.mobile.login.ui.UserLoginActivity, and its web pages.
package com.ali.user.mobile.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.ability.webview.WebViewActivity;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.service.NavigatorService;

public class NavigatorServiceImpl implements NavigatorService {
    @Override
    public void openLoginPage(Context context, String apiRefer, Bundle bundle) {
        Intent intent = UserLoginActivity.getCallingIntent(context, null, false, false);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openWebViewPage(Activity activity, UrlParam urlParam) {
        if (activity == null || urlParam == null) {
            return;
        }
        activity.startActivityForResult(WebViewActivity.getCallingIntent(activity, urlParam.url, null, null), urlParam.requestCode);
    }
}
