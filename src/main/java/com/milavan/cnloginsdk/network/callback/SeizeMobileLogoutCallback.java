package com.milavan.cnloginsdk.network.callback;

import com.ali.user.mobile.base.ui.BaseActivity;

/**
 * Waits for the login page after an account was logged out because its mobile number moved to
 * another account, to tell the user there.
 */
public interface SeizeMobileLogoutCallback {

    void onResult(BaseActivity activity);
}
