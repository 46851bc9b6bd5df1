/*
 * Implements the "base" bridge domain. It returns app info, device info, a fixed version flag, the
 * server time and a deprecated virtual-path lookup. The synchronous calls read a bean from
 * HxBaseSdk, copy each field into a JsonUtil under the same key, and reply with _success.
 * getServerTime instead replies from the SDK's callback. A HeApiException thrown by the SDK is
 * routed to handleHeApiException.
 */
package com.milavan.wireless.hybridx.ecology.api.base;

import com.milavan.wireless.hybridx.ecology.api.base.bean.AppInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.DeviceInfo;
import com.milavan.wireless.hybridx.ecology.api.base.bean.PathObj;
import com.milavan.wireless.hybridx.ecology.api.base.callback.ServerTimeCallBack;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

@HeDomain(name = "base")
public class HxBaseApi extends CustomApi {

    @HeMethod
    public void getAppInfo(IHybridContext context) {
        // Created before the try so that an empty object can still be sent when the SDK returns
        // null.
        JsonUtil jsonUtil = new JsonUtil();
        try {
            AppInfo appInfo = HxBaseSdk.getInstance().getAppInfo();
            // HxBaseSdk returns null when its service check fails without throwing. In that case
            // the caller receives a success carrying an empty object, not a failure.
            if (appInfo != null) {
                jsonUtil.addParamString("appKey", appInfo.appKey);
                jsonUtil.addParamString("appId", appInfo.appId);
                jsonUtil.addParamString("appChannel", appInfo.appChannel);
                jsonUtil.addParamString("appName", appInfo.appName);
                jsonUtil.addParamString("appPackageName", appInfo.appPackageName);
                jsonUtil.addParamString("appVersionName", appInfo.appVersionName);
                // AppInfo stores the version code as a String, so it is sent as a string, while
                // sdkVersionCode below is an int and goes through addParamInt.
                jsonUtil.addParamString("appVersionCode", appInfo.appVersionCode);
                jsonUtil.addParamString("appEnv", appInfo.appEnv);
                jsonUtil.addParamBoolean("appDebug", appInfo.appDebug);
                jsonUtil.addParamString("sdkVersionName", appInfo.sdkVersionName);
                jsonUtil.addParamInt("sdkVersionCode", appInfo.sdkVersionCode);
            }
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void getDeviceInfo(IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil();
        try {
            DeviceInfo deviceInfo = HxBaseSdk.getInstance().getDeviceInfo();
            if (deviceInfo != null) {
                // Keys mirror the DeviceInfo field names one to one, so renaming a field here
                // changes what the web side reads.
                jsonUtil.addParamString("osPlatform", deviceInfo.osPlatform);
                jsonUtil.addParamString("osVersionName", deviceInfo.osVersionName);
                jsonUtil.addParamString("osVersionCode", deviceInfo.osVersionCode);
                jsonUtil.addParamString("deviceId", deviceInfo.deviceId);
                jsonUtil.addParamString("deviceBrand", deviceInfo.deviceBrand);
                jsonUtil.addParamString("deviceModel", deviceInfo.deviceModel);
                jsonUtil.addParamString("deviceType", deviceInfo.deviceType);
                jsonUtil.addParamString("localeLanguage", deviceInfo.localeLanguage);
                jsonUtil.addParamString("localeCountry", deviceInfo.localeCountry);
                // DeviceInfo defaults these two fields to false and 0, so they are present even
                // when the provider leaves them unset.
                jsonUtil.addParamBoolean("isIphoneX", deviceInfo.isIphoneX);
                jsonUtil.addParamInt("statusBarHeight", deviceInfo.statusBarHeight);
                // extParams is sent as a nested JSON object, not flattened into the top level.
                jsonUtil.addParamJsonObject("extParams", deviceInfo.extParams);
            }
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void getHeInfo(IHybridContext context) {
        JsonUtil resultUtil = new JsonUtil();
        // A constant answer that never consults the SDK; it cannot throw HeApiException, so no try
        // block is needed.
        resultUtil.addParamBoolean("heNewVersion", true);
        _success(context, resultUtil.buildParamJSONObject());
    }

    @HeMethod
    public void getServerTime(IHybridContext context) {
        new JsonUtil(_getParams(context));
        try {
            // The reply is sent only from one of the two callback methods. If the SDK's service
            // check fails without throwing, neither one runs and the caller gets no answer.
            HxBaseSdk.getInstance().getServerTime(new ServerTimeCallBack() {
                @Override
                public void onGetServerTime(long serverDate) {
                    JsonUtil resultUtil = new JsonUtil();
                    resultUtil.addParamLong("time", serverDate);
                    _success(context, resultUtil.buildParamJSONObject());
                }

                @Override
                public void onGetServerTimeError(String errorCode, String errorInfo) {
                    // The error code already arrives as a string and is passed through unchanged.
                    _failure(context, errorCode, errorInfo);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @Deprecated
    @HeMethod
    public void virtualPath(IHybridContext context) {
        JsonUtil paramsUtil = new JsonUtil(_getParams(context));
        // Missing keys become empty strings, so the SDK always receives non-null arguments.
        String filePath = paramsUtil.getParamString("filePath", "");
        String type = paramsUtil.getParamString("type", "");
        try {
            PathObj pathObj = HxBaseSdk.getInstance().virtualPath(filePath, type);
            // Unlike getAppInfo, a null result here is reported as failure code "-1".
            if (pathObj != null) {
                JsonUtil jsonUtil = new JsonUtil();
                jsonUtil.addParamString("actualFilePath", pathObj.actualFilePath);
                jsonUtil.addParamString("virtualFilePath", pathObj.virtualFilePath);
                _success(context, jsonUtil.buildParamJSONObject());
            } else {
                _failure(context, "-1", "获取失败");
            }
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

}
