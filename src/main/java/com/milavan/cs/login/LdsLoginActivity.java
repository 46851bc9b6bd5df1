/*
 * Login activity that logs its finish and resume calls. Each time finish runs, it clears the login
 * service's stored login after the parent finish returns.
 */
package com.milavan.cs.login;

import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;

public class LdsLoginActivity extends UserLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        CLog.w(getClass().getSimpleName(), "finish");
        super.finish();
        CNUniLoginService.clearLogin();
    }

    @Override
    protected void onResume() {
        CLog.w(getClass().getSimpleName(), "onResume", "");
        super.onResume();
    }
}
