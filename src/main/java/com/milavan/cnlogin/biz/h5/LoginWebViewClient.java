package com.milavan.cnlogin.biz.h5;

import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.uc.webview.export.WebView;

/**
 * Web view client of the login pages: each link first goes to overrideUrlLoading, which decides
 * whether the page handles it itself.
 */
public class LoginWebViewClient extends WVUCWebViewClient {

    public LoginWebViewClient(WebViewerActivity activity) {
        super(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (overrideUrlLoading(webView, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    public boolean overrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
