/*
 * Starts an account-binding flow through SNSServiceAdapter.bindAlipay when the context is an
 * Activity, then reports the outcome to the page's WVCallBackContext. Any other context gets a
 * parameter error at once.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnlogin.base.service.sns.CNOauthCallback;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

import java.util.Map;

public class BindAlipayImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext callback) {
        // The cast below needs an Activity. A null or other context stops here with
        // callbackWithParamError, and no binding starts.
        if (context == null || !(context instanceof Activity)) {
            callbackWithParamError(callback);
            return;
        }

        SNSServiceAdapter.bindAlipay((Activity) context, new CNOauthCallback() {

            @Override
            public void onSuccess(String s, Map map) {
                // Success carries no data.
                Coordinator.post(() -> callbackSuccess(callback, null));
            }

            @Override
            public void onFail(String s, int errorCode, String errorMsg) {
                // Both outcomes reach the page through Coordinator.post rather than inline. The
                // int error code becomes text, for example 1001 becomes "1001".
                Coordinator.post(() -> callbackFail(callback, String.valueOf(errorCode), errorMsg));
            }
        });
    }
}
