// Stand-in for the sign-in SDK's registration page (com.ali.user.mobile.register.ui.AliUserRegisterActivity):
// shows the mobile registration fragment that the host's LoginApprearanceExtensions names.
package com.ali.user.mobile.register.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.common.api.AliUserLogin;

public class AliUserRegisterActivity extends BaseActivity {
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, AliUserRegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            gotoMobileRegFragment(getIntent());
        }
    }

    public void gotoMobileRegFragment(Intent intent) {
        Class<?> fragmentClass = AliUserLogin.getAppreanceExtentions() == null ? null
                : AliUserLogin.getAppreanceExtentions().getFullyCustomizeMobileRegisterFragment();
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
            throw new IllegalStateException("register fragment " + fragmentClass, e);
        }
    }

    /** E-mail and two-step registration are mobile registration here. */
    public void gotoEmailRegFragment(Intent intent) {
        gotoMobileRegFragment(intent);
    }

    public void gotoTwoStepMobileRegFragment(Intent intent) {
        gotoMobileRegFragment(intent);
    }
}
