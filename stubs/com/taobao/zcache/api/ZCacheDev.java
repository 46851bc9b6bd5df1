/*
 * Stand-in for the offline-package engine's (ZCache) debug JS-bridge plugin: lets a page ask
 * whether a package or a resource is installed (answers from com.taobao.zcache.ZCache).
 */
package com.taobao.zcache.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.zcache.ZCache;

public class ZCacheDev extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        JSONObject json;
        try {
            json = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        } catch (Exception e) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        WVResult result = new WVResult(WVResult.SUCCESS);
        if ("isPackInstalled".equals(action)) {
            result.addData("installed", ZCache.isPackInstalled(json.getString("name")));
        } else if ("isResourceInstalled".equals(action)) {
            result.addData("installed", ZCache.isResourceInstalled(json.getString("url")));
        } else {
            return false;
        }
        callback.success(result);
        return true;
    }
}
