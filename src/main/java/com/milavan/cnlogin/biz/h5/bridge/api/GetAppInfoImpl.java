/*
 * Answers the page with one HY_SUCCESS result carrying four fields: the configured app key, a
 * hard-coded SDK version, the platform name, and the tenant id taken from the data provider's
 * site.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.cnlogin.base.biz.dataprovider.ConfigProvider;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class GetAppInfoImpl extends BaseCnmJsApi {

    /**
     * Returns "" when there is no config provider or its app key is empty or null, so appKey is
     * never null in the result.
     */
    private String getAppKey(){
        ConfigProvider configProvider = DataProviderFactory.getDataProvider();
        if(configProvider == null ){
            return "";
        }
        String appKey = "";
        if(!TextUtils.isEmpty(configProvider.getAppkey())){
            appKey = configProvider.getAppkey();
        }
        return appKey;
    }

    /**
     * Reads siteId from the provider's current site and returns it as text, for example siteId 3
     * becomes "3".
     */
    private String getTenantId(){
        return String.valueOf(DataProviderFactory.getDataProvider().getSite().siteId);
    }

    private String getPlatform(){
        return "Android";
    }

    /**
     * This is the same literal that GetSdkVersionImpl returns under "version".
     */
    private String getSdkVersion(){
        return "7.0.0.7-fix4";
    }

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        WVResult result = new WVResult("HY_SUCCESS");
        result.addData("appKey",getAppKey());
        result.addData("sdkVersion",getSdkVersion());
        result.addData("platform",getPlatform());
        result.addData("tenantId",getTenantId());
        wvCallBackContext.success(result);
    }
}
