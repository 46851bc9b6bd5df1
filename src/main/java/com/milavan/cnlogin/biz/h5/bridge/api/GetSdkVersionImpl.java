/*
 * Returns the hard-coded SDK version string to the page under "version" in a HY_SUCCESS result.
 * GetAppInfoImpl reports the same literal as sdkVersion.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class GetSdkVersionImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        WVResult wvResult = new WVResult("HY_SUCCESS");
        wvResult.addData("version", "7.0.0.7-fix4");
        wvCallBackContext.success(wvResult);
    }
}
