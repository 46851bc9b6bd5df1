package com.milavan.cnlogin.biz.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BaseActivity;
import com.milavan.cnlogin.biz.common.util.eventbus.Event;
import com.milavan.cnlogin.biz.common.util.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关的H5页面（verification, find password, account center, protocols）。The page reports its
 * outcome through the login JS bridges (finishWithResult): the result goes to the listeners of the
 * "eventName" extra and back to the starting activity (result 258, "loginParam" extra).
 */
public class WebViewerActivity extends BaseActivity {
    private static final String TAG = "login.WebViewerActivity";
    public static final int RESULT_WEBVIEW = 258;

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_CNLOGIN_SUCCESS = "cnlogin_success";
    public static final String RESULT_CNLOGIN_FAIL = "cnlogin_fail";
    public static final String RESULT_CANCEL = "cancel";

    public boolean isHookNativeBack = false;
    public boolean isHookNativeBackByJs = false;
    public boolean allowReadTitle = true;
    public ProgressBar mProgressBar;

    public IWebViewProxy mWebViewProxy;
    public String mUrl;
    public String mEventName;
    @Nullable
    public LoginParam mLoginParam;
    private boolean resultSent;

    public static Intent getCallingIntent(Context context, String url, @Nullable LoginParam loginParam, @Nullable LoginReturnData loginReturnData) {
        Intent intent = new Intent(context, WebViewerActivity.class);
        intent.putExtra("UrlKey", url);
        if (loginParam != null) {
            intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
        }
        if (loginReturnData != null) {
            intent.putExtra("LOGIN_RETURN_DATA", JSON.toJSONString(loginReturnData));
        }
        return intent;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_activity_webview;
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("UrlKey");
            mEventName = intent.getStringExtra("eventName");
            String loginParam = intent.getStringExtra("PARAM_LOGIN_PARAM");
            if (!TextUtils.isEmpty(loginParam)) {
                mLoginParam = JSON.parseObject(loginParam, LoginParam.class);
            }
        }
        mProgressBar = findViewById(R.id.cnuser_webview_progress);
        ViewGroup container = findViewById(R.id.cnuser_webview_container);
        try {
            mWebViewProxy = createWebViewProxy();
            mWebViewProxy.init();
            container.addView(mWebViewProxy.getWebView(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(mUrl)) {
                mWebViewProxy.loadUrl(mUrl);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "web view init failed", e);
        }
    }

    public IWebViewProxy createWebViewProxy() {
        return new WVUcWebViewProxy(this);
    }

    /** Links in the page load in place; subclasses may hand some to other apps. */
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    /**
     * Ends the page with a result: listeners of the event get {result, PARAM_LOGIN_PARAM}, the
     * starting activity gets result 258 with the login param. loginParam may be null.
     */
    public void finishWithResult(String result, @Nullable LoginParam loginParam) {
        sendResult(result, loginParam);
        Intent data = new Intent();
        data.putExtra("action", result);
        if (loginParam != null) {
            data.putExtra("loginParam", loginParam);
            data.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
        }
        setResult(RESULT_CANCEL.equals(result) ? Activity.RESULT_CANCELED : RESULT_WEBVIEW, data);
        finish();
    }

    private void sendResult(String result, @Nullable LoginParam loginParam) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        if (TextUtils.isEmpty(mEventName)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("result", result);
        if (loginParam != null) {
            params.put("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
        }
        EventBus.getDefault().sendEvent(new Event(mEventName, params));
    }

    @Override
    public void onBackPressed() {
        if (mWebViewProxy != null && mWebViewProxy.canGoBack()) {
            mWebViewProxy.goBack();
            return;
        }
        finishWithResult(RESULT_CANCEL, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebViewProxy != null) {
            mWebViewProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebViewProxy != null) {
            mWebViewProxy.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebViewProxy != null) {
            mWebViewProxy.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // A page closed without a result still answers its listeners, as a cancel.
        sendResult(RESULT_CANCEL, null);
        if (mWebViewProxy != null) {
            if (mWebViewProxy.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebViewProxy.getParent()).removeView(mWebViewProxy.getWebView(this));
            }
            mWebViewProxy.destroy();
            mWebViewProxy = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.utPage_WebView);
    }
}
