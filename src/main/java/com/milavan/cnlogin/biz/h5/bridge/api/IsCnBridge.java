/*
 * Answers success with no data, whatever the params or context. A successful reply therefore only
 * shows that this handler was reached.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class IsCnBridge extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callback) {
        callbackSuccess(callback, null);
    }
}
