// Stand-in for the sign-in SDK's login page (com.ali.user.mobile.login.ui.UserLoginActivity): shows the
// login fragment that the host's LoginApprearanceExtensions names for the page type ("pageSmsLogin",
// "pageOnekeyLogin", else the password page), and tells the app that the login page opened.
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.rpc.HistoryAccount;

public class UserLoginActivity extends BaseActivity {
    public static final String ACTION_LOGIN_OPEN = "com.ali.user.sdk.login.OPEN";

    /** Whether the remembered accounts were read, and the one to offer (none here). */
    public boolean hadReadHistory;
    public HistoryAccount mHistoryAccount;

    public static Intent getCallingIntent(Context context, String loginParam, boolean forbidenobtail, boolean fromTaobao) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("key_loginParam", loginParam);
        intent.putExtra("forbidenobtail", forbidenobtail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(fragmentClass(getIntent().getStringExtra("pageLoginType")), getIntent());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_LOGIN_OPEN));
    }

    public void gotoOneKeyLoginFragment(Intent intent) {
        showFragment(fragmentClass("pageOnekeyLogin"), intent);
    }

    /** The guide page of the customization: its password page here. */
    public void gotoGuideFragment(Intent intent, LoginApprearanceExtensions extensions) {
        showFragment(fragmentClass("pagePwdLogin"), intent);
    }

    /** The recommended login page: the password page here. */
    public void switchToRecommendLogin(Intent intent) {
        showFragment(fragmentClass("pagePwdLogin"), intent);
    }

    public void gotoMobileLoginFragment(Intent intent) {
        showFragment(fragmentClass("pageSmsLogin"), intent);
    }

    public void gotoPwdLoginFragment(Intent intent) {
        showFragment(fragmentClass("pagePwdLogin"), intent);
    }

    private Class<?> fragmentClass(String pageLoginType) {
        LoginApprearanceExtensions ext = AliUserLogin.getAppreanceExtentions();
        if (ext == null) {
            return null;
        }
        if ("pageSmsLogin".equals(pageLoginType)) {
            return ext.getFullyCustomizeMobileLoginFragment();
        }
        if ("pageOnekeyLogin".equals(pageLoginType)) {
            return ext.getFullyCustomizedOneKeyLoginFragment();
        }
        return ext.getFullyCustomizeLoginFragment();
    }

    private void showFragment(Class<?> fragmentClass, Intent intent) {
        if (fragmentClass == null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            if (intent != null && intent.getExtras() != null) {
                fragment.setArguments(new Bundle(intent.getExtras()));
            }
            getSupportFragmentManager().beginTransaction().replace(mContentFrame.getId(), fragment).commitNow();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("login fragment " + fragmentClass, e);
        }
    }
}
