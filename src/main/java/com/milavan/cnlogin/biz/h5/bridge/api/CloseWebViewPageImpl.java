/*
 * Closes the hosting Activity and then replies with success. If the context is not an Activity, it
 * replies HY_PARAM_ERR and closes nothing.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class CloseWebViewPageImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        if (context == null || !(context instanceof Activity)) {
            wvCallBackContext.error(new WVResult("HY_PARAM_ERR"));
            return;
        }

        ((Activity) context).finish();
        // finish() only schedules the close, so the success reply can still be sent after it.
        wvCallBackContext.success();
    }
}
