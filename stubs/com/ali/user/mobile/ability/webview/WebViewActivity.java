// Stand-in for the sign-in SDK's web page (com.ali.user.mobile.ability.webview.WebViewActivity): shows
// the page at the intent's "UrlKey" in a web view, titled by "titleKey".
package com.ali.user.mobile.ability.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

public class WebViewActivity extends Activity {
    public static final String URL_KEY = "UrlKey";

    public static Intent getCallingIntent(Activity activity, String url, Object loginParam, Object returnValue) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        if (loginParam != null) {
            intent.putExtra("key_loginParam", JSON.toJSONString(loginParam));
        }
        if (returnValue != null) {
            intent.putExtra("key_returnData", JSON.toJSONString(returnValue));
        }
        return intent;
    }

    public static void startWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("titleKey", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String title = getIntent().getStringExtra("titleKey");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
