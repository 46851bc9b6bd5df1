// Stand-in for the sign-in SDK's login filter (com.ali.user.mobile.filter.LoginFilter): the host's step
// that runs on the login page after the sign-in succeeded, or hears that it failed.
package com.ali.user.mobile.filter;

import android.app.Activity;

public interface LoginFilter {
    void onLoginSuccess(Activity activity, LoginFilterCallback callback);

    void onLoginFail(int errorCode, String errorMsg);
}
