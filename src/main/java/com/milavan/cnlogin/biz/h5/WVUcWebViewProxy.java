/*
 * Implements IWebViewProxy over a single LoginWebView made in the constructor, forwarding calls to
 * it; init has to be called before pages load so the view gets its settings and clients.
 */
package com.milavan.cnlogin.biz.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

public class WVUcWebViewProxy implements IWebViewProxy{
    private LoginWebView mWebView;

    public WVUcWebViewProxy(Context context) {
        mWebView = new LoginWebView(context);
    }

    @Override
    public void init() {
        mWebView.init();
    }

    @Override
    public View getWebView(Activity activity) {
        // The activity argument is not used; the same view instance is returned every time.
        return mWebView;
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public void destroy() {
        mWebView.destroy();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }
    @Override
    public void fireBackEvent() {
        // Delegates to LoginWebView's back handling, which may fire a page event rather than
        // navigate.
        mWebView.fireBackEvent();
    }

    @Override
    public void loadUrl(String url) {
        // Throwables from loading are printed and dropped, so callers never see a load failure.
        try{
            mWebView.loadUrl(url);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void addBridgeObject(String key, Object object) {

    }

    @Override
    public void removeAllViews() {
        mWebView.removeAllViews();
    }

    @Override
    public ViewParent getParent() {
        return mWebView.getParent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }
}
