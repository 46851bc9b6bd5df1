/*
 * JS bridge plugin that answers two account-site query actions itself and passes every other
 * action to its superclass. For either query name it parses params as JSON. It reports success
 * only when accountSite holds the single accepted value and the static
 * MilavanAccountSupport.sAccountRebuildSwitchToNew flag is on; in every other case it reports
 * error.
 */
package com.milavan.cnuni.service.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.request.utils.MilavanAccountSupport;
import com.taobao.mtop.wvplugin.MtopWVPlugin;

public class CNStationMtopWVPlugin extends MtopWVPlugin {
    public static final String TAG = "MtopWVPlugin";

    public CNStationMtopWVPlugin() {
    }

    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!"isSupportAccountSite".equals(action) && !"isSupportSiteAccount".equals(action)) {
            return super.execute(action, params, callbackContext);
        } else {
            if (callbackContext != null) {
                com.alibaba.fastjson.JSONObject paramJson = JSON.parseObject(params);
                if (paramJson.containsKey("accountSite") && "milavan".equals(paramJson.getString("accountSite"))) {
                    if (MilavanAccountSupport.sAccountRebuildSwitchToNew) {
                        callbackContext.success();
                        return true;
                    }
                }

                callbackContext.error();
            }

            // Returns true even when callbackContext is null, so both query actions always count
            // as handled.
            return true;
        }
    }
}
