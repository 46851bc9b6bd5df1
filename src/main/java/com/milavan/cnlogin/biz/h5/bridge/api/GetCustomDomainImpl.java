/*
 * Returns CNDomains.getCustomDomain() to the page under "domain" in a HY_SUCCESS result, along
 * with a "success" field.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;
import com.milavan.cnlogin.biz.init.domain.CNDomains;

public class GetCustomDomainImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        WVResult wvResult = new WVResult("HY_SUCCESS");
        wvResult.addData("domain",CNDomains.getCustomDomain());
        // The success field is the text "true", not a boolean, so page code reading it gets a
        // string.
        wvResult.addData("success","true");
        wvCallBackContext.success(wvResult);
    }
}
