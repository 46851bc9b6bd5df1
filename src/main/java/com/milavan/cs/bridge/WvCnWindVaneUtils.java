/*
 * Exposes one WindVane bridge action, checkNativeViewAvailable, which tells a page whether a
 * native view is registered under a given name. execute sends that action to its handler and
 * passes every other action to WvCnApiPlugin. The handler parses the JSON params into a request
 * and rejects a missing or empty name. Otherwise it replies with an "available" flag through
 * executeSuccessCallbackOnUiThread.
 */
package com.milavan.cs.bridge;

import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

/**
 * 实现WindVane常规的一些自定义函数
 */
public class WvCnWindVaneUtils extends WvCnApiPlugin {

    public static final String MODULE = "CnWindVaneUtils";

    private static final String TAG = "WvCnWindVaneUtils";

    /**
     * 判断指定名称的native组件是否已注册
     */
    private void checkNativeViewAvailable(String callbackId, String params, WVCallBackContext context) {
        CheckNativeViewAvailableRequest request = JSON.parseObject(params, CheckNativeViewAvailableRequest.class);
        // request is null when the params text parses to nothing, so an absent body and an empty
        // name both take the INVALID_PARAM branch and no success callback is sent.
        if (request == null || TextUtils.isEmpty(request.name)) {
            handlerSimpleFailedResult(ErrorCodeEnum.INVALID_PARAM.getValue(), "moduleName不能为空", context);
            return;
        }
        // A name counts as available exactly when WVEVManager.getEv returns a non-null entry for
        // it; any other outcome reports false.
        boolean available = (null != WVEVManager.getEv(request.name));
        JSONObject result = new JSONObject();
        result.put("available", available);
        executeSuccessCallbackOnUiThread(callbackId, context, result);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext context) {
        if ("checkNativeViewAvailable".equals(action)) {
            checkNativeViewAvailable(action, params, context);
            return true;
        }
        // For any other action, the base plugin's return value decides whether the call counts as
        // handled.
        return super.execute(action, params, context);
    }

    public static class CheckNativeViewAvailableRequest {
        public String name;
    }
}
