/*
 * Checks that a context is present and that the params JSON holds a non-empty bizSource. It then
 * opens PermissionRequestActivity with that source and the page callback. Any failed check gets a
 * parameter error.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;
import com.milavan.cnlogin.biz.member.activity.PermissionRequestActivity;

public class RpAuthImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        if(context == null ){
            callbackWithParamError(wvCallBackContext);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(params);
        if(jsonObject == null){
            callbackWithParamError(wvCallBackContext);
            return;
        }
        String bizSource = jsonObject.getString("bizSource");
        if(TextUtils.isEmpty(bizSource)){
            callbackWithParamError(wvCallBackContext);
            return;
        }

        // No reply is sent here. The callback is handed to PermissionRequestActivity.open together
        // with the context and bizSource.
        PermissionRequestActivity.open(context,bizSource, wvCallBackContext);
    }
}
