// Stand-in for the sign-in SDK's half-page login (com.ali.user.mobile.login.ui.HalfTransparentUserLoginActivity):
// the login page itself, shown the same way.
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;

public class HalfTransparentUserLoginActivity extends UserLoginActivity {
    public static Intent getCallingIntent(Context context, String loginParam) {
        Intent intent = new Intent(context, HalfTransparentUserLoginActivity.class);
        intent.putExtra("key_loginParam", loginParam);
        return intent;
    }
}
