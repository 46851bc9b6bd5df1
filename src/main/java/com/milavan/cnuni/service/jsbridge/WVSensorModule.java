/*
 * Bridge module whose getContacts action fetches contacts through SensorHelper and returns the
 * helper's JSON on success. On error it discards the helper's payload and returns a fixed object
 * with an errMsg text and success false. The params string is not read.
 */
package com.milavan.cnuni.service.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.sensor.SensorHelper;
import com.milavan.cnuni.ui.toolkit.callback.Callback;

public class WVSensorModule extends WvCnApiPlugin {
    public static final String TAG = WVSensorModule.class.getSimpleName();

    public WVSensorModule() {
    }

    private void getContacts(String params, WVCallBackContext callback) {
        // The context is cast to Activity, so this plugin must be attached to an Activity context,
        // otherwise a ClassCastException is thrown.
        SensorHelper.getContacts((Activity) this.getContext(), false, new Callback<JSONObject, JSONObject>() {
            public void success(JSONObject jsonObject) {
                callback.success(jsonObject.toJSONString());
            }

            public void error(JSONObject jsonObject) {
                JSONObject result = new JSONObject();
                result.put("errMsg", "通讯录获取失败");
                result.put("success", false);
                callback.error(result.toJSONString());
            }
        });
    }

    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getContacts".equals(action)) {
            this.getContacts(params, callback);
            return true;
        } else {
            return false;
        }
    }
}
