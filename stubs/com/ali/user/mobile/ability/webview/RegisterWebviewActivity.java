// Stand-in for the sign-in SDK's registration web page (com.ali.user.mobile.ability.webview.RegisterWebviewActivity).
package com.ali.user.mobile.ability.webview;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

public class RegisterWebviewActivity extends WebViewActivity {
    public static Intent getCallingIntent(Context context, String url, String rpcId, Object loginParam) {
        Intent intent = new Intent(context, RegisterWebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("rpcId", rpcId);
        if (loginParam != null) {
            intent.putExtra("key_loginParam", JSON.toJSONString(loginParam));
        }
        return intent;
    }
}
