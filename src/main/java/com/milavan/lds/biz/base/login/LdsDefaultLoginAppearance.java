/*
 * Tells the login SDK to use this app's own SMS and password screens, creating a new fragment
 * instance on each call.
 */
package com.milavan.lds.biz.base.login;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;

public class LdsDefaultLoginAppearance extends LoginAppearanceExtensions {
    @NonNull
    @Override
    public Fragment getSmsLoginFragment() {
        return new GlobalMobileLoginFragment();
    }

    @NonNull
    @Override
    public Fragment getPwdLoginFragment() {
        return new GlobalUserLoginFragment();
    }
}
