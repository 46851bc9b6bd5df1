/*
 * Broadcasts an account-deletion notice through SendBroadcastHelper and replies HY_SUCCESS. It
 * then closes the hosting Activity if the params JSON sets needClosePage to true.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;

import mtopsdk.common.util.StringUtils;

public class NotifyAccountDeleteImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        SendBroadcastHelper.getInstance().sendAccountDeleteBroadcast();
        // The reply is sent before params are read. The page therefore gets success whether or not
        // the params ask for the page to close.
        wvCallBackContext.success(new WVResult("HY_SUCCESS"));
        if(StringUtils.isNotBlank(params)){
            JSONObject jsonObject = JSON.parseObject(params);
            if(jsonObject != null){
                Boolean needClosePage = jsonObject.getBoolean("needClosePage");
                // A missing key gives null, which counts as false. The page is closed only when
                // needClosePage is true and the context is an Activity.
                if(needClosePage != null && needClosePage && (context instanceof Activity)){
                    ((Activity)context).finish();
                }
            }
        }

    }
}
