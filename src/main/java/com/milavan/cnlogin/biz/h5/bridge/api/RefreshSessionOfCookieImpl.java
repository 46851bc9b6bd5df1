/*
 * Asks LoginManager to refresh the session held in cookies. It reports success with no data right
 * after that call returns, without looking at what the refresh produced.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class RefreshSessionOfCookieImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callback) {
        LoginManager.getInstance().refreshSessionOfCookie();
        callbackSuccess(callback, null);
    }
}
