/*
 * Minimal set of web view operations a screen calls without depending on a web engine;
 * WVUcWebViewProxy implements it by forwarding each call to a LoginWebView.
 */
package com.milavan.cnlogin.biz.h5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

/**
 * WebView的最小抽象
 */
public interface IWebViewProxy {
    void init();

    View getWebView(Activity activity);

    void onPause();

    void onResume();

    void destroy();

    void goBack();

    /**
     * Lets the page decide how a back press is handled, unlike goBack, which only moves back in
     * history.
     */
    void fireBackEvent();

    void loadUrl(String url);

    String getUrl();

    void addBridgeObject(String key, Object object);

    void removeAllViews();

    ViewParent getParent();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void resumeTimers();

    boolean canGoBack();
}
