package com.milavan.cnlogin.biz.h5;

import android.content.Context;
import android.content.Intent;

/**
 * 注册H5页面：the register page of the account center; its result goes to the "REGISTER_H5"
 * listeners like any web page result.
 */
public class RegisterWebviewActivity extends WebViewerActivity {

    public static Intent getCallingIntent(Context context, String url) {
        Intent intent = new Intent(context, RegisterWebviewActivity.class);
        intent.putExtra("UrlKey", url);
        return intent;
    }
}
