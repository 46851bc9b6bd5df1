/*
 * Answers the getInfo bridge action with the JSON text of getAppInfo, which returns an empty
 * object, so the page receives "{}". Any other action returns false and is left unhandled.
 */
package com.milavan.cs.bridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

public class TBDeviceInfo extends WvCnApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getInfo".equals(action)) {
            callback.success(getAppInfo(mContext).toJSONString());
            return true;
        }
        return false;
    }

    public static JSONObject getAppInfo(Context context) {
        return new JSONObject();
    }

}
