/*
 * Bridge module that lets pages read remote configuration values through OrangeAdaptor. Both
 * actions always reply with success, wrapping the value in a small JSON object. The value falls
 * back to an empty string when the params cannot be parsed or the lookup throws.
 */
package com.milavan.cnuni.service.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

public class OrangeModule extends WvCnApiPlugin {
    public static final String TAG = "orangeModule";

    protected boolean execute(String action, String params, WVCallBackContext context) {
        JSONObject result;
        String retValue;
        // Params carry groupName, key and defaultValue. If parsing or the lookup throws, retValue
        // stays "" and is still sent under "result" as a success, so an empty string covers both a
        // failed lookup and an empty stored value.
        if ("getConfigByGroupName".equals(action)) {
            retValue = "";

            try {
                result = JSON.parseObject(params);
                retValue = OrangeAdaptor.getConfig(result.getString("groupName"), result.getString("key"), result.getString("defaultValue"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = new JSONObject();
            result.put("result", retValue);
            context.success(result.toString());
            return true;
        } else {
            // Follows the same pattern without a key, and the value goes under "data" instead of
            // "result".
            if ("getCustomConfig".equals(action)) {
                retValue = "";

                try {
                    result = JSON.parseObject(params);
                    retValue = OrangeAdaptor.getCustomConfig(result.getString("groupName"), result.getString("defaultValue"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result = new JSONObject();
                result.put("data", retValue);
                context.success(result.toString());
                return true;
            } else {
                return false;
            }
        }
    }
}
