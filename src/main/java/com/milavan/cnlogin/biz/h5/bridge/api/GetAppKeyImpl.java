/*
 * Replies to the page with a HY_SUCCESS result whose only field, appKey, holds the app key from
 * the data provider's config.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.cnlogin.base.biz.dataprovider.ConfigProvider;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class GetAppKeyImpl extends BaseCnmJsApi {

    public GetAppKeyImpl() {
    }

    /**
     * The empty if branch keeps appKey as "" when the configured key is empty or null, so the page
     * receives an empty string rather than null.
     */
    private String getAppKey(){
        ConfigProvider configProvider = DataProviderFactory.getDataProvider();
        String appKey = "";
        if (TextUtils.isEmpty(configProvider.getAppkey())) {
        }else{
            appKey = configProvider.getAppkey();
        }
        return appKey;
    }

     @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        WVResult result = new WVResult("HY_SUCCESS");
        result.addData("appKey",getAppKey());
        wvCallBackContext.success(result);
    }
}
