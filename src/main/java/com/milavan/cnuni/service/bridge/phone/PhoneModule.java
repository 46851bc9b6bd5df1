/*
 * Handles the sendMessage bridge action by parsing phoneNumber and smsBody from JSON params and
 * opening an SMS composer through PhoneUtils. It reports success, or an error JSON with success
 * false and a msg. Any other action returns false, marking it unhandled.
 */
package com.milavan.cnuni.service.bridge.phone;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

public class PhoneModule extends WvCnApiPlugin {
    public static final String TAG = "PhoneModule";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        if ("sendMessage".equals(action)) {
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject data = JSON.parseObject(params);
                    String phoneNumber = data.getString("phoneNumber");
                    String smsBody = data.getString("smsBody");
                    // A context that is not an Activity throws ClassCastException here, and the
                    // catch reports it as an error carrying the exception message.
                    PhoneUtils.sendMessage((Activity) getContext(), phoneNumber, smsBody);
                    callBackContext.success();
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject error = new JSONObject();
                    error.put("success", false);
                    error.put("msg", e.getMessage());
                    callBackContext.error(JSON.toJSONString(error));
                }
            } else {
                JSONObject error = new JSONObject();
                error.put("success", false);
                error.put("msg", "params is empty");
                callBackContext.error(JSON.toJSONString(error));
            }
            // Returns true whichever branch ran, because each branch has already answered the
            // callback.
            return true;
        }
        return false;
    }
}
