// Stand-in for the sign-in SDK's login controller (com.taobao.login4android.login.LoginController):
// forgets the device's signed-in account (see com.taobao.login4android.Login).
package com.taobao.login4android.login;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class LoginController {
    private static final LoginController INSTANCE = new LoginController();

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public void clearLoginInfo(String userId) {
        Context context = DataProviderFactory.getApplicationContext();
        if (context != null) {
            context.getSharedPreferences("signin_session", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
