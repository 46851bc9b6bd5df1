/*
 * Exposes key-value storage to web pages over the JS bridge. execute routes the get, set and
 * remove actions to private handlers. Each handler parses the JSON argument for moduleName and
 * key, then works on the SharePreferenceHelper instance for that module, so every module name maps
 * to its own store. Results go back through the callback context on the UI thread. A null argument
 * or any exception while parsing or storing produces an error callback instead.
 */
package com.milavan.cnuni.service.jsbridge.storage;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.storage.SharePreferenceHelper;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.jsbridge.basic.JsBridgeErrorBuilder;

public class WvCnStorage extends WvCnApiPlugin {
    public static final String MODULE = "CnStorage";

    private static final String TAG = "WvCnStorage";


    /**
     * 读取缓存使用get
     */
    private static final String METHOD_GET_STORAGE = "get";

    /**
     * 写入缓存使用set
     */
    private static final String METHOD_SET_STORAGE = "set";
    /**
     * 移除
     */
    private static final String METHOD_REMOVE_STORAGE = "remove";

    /**
     * Returns true once the action name is recognised, even if its handler later reports an error,
     * and false for any other name so the bridge can treat it as unsupported.
     */
    @Override
    protected boolean execute(String action, String arg, WVCallBackContext callbackContext) {
        if (METHOD_SET_STORAGE.equals(action)) {
            setStorage(action, arg, callbackContext);
            return true;
        }
        if (METHOD_GET_STORAGE.equals(action)) {
            getStorage(action, arg, callbackContext);
            return true;
        }
        if (METHOD_REMOVE_STORAGE.equals(action)) {
            removeStorage(action, arg, callbackContext);
            return true;
        }
        return false;
    }

    private void getStorage(String action, String arg, WVCallBackContext callbackContext) {
        if (null == arg) {
            handlerParamNullResult(callbackContext);
            return;
        }
        try {
            // A malformed argument throws here and falls into the catch block, which answers with
            // the "params is error" failure.
            JSONObject params = JSON.parseObject(arg);
            String moduleName = params.getString("moduleName");
            String key = params.getString("key");
            // The reply wraps whatever getStringStorage returns for this key as {"value": ...},
            // including the result for a key that was never set.
            String value = SharePreferenceHelper.getInstance(getContext(), moduleName).getStringStorage(key);
            CLog.i(TAG, "getStorage", "key:" + key + ",value:" + value + "  moduleName:" + moduleName);
            JSONObject dataJson = new JSONObject();
            dataJson.put("value", value);
            executeSuccessCallbackOnUiThread(action, callbackContext, dataJson);
        } catch (Exception e) {
            CLog.w(TAG, "getStorage", "params is error");
            if (callbackContext != null) {
                callbackContext.error(JsBridgeErrorBuilder.buildFailedResultData(null, "params is error"));
            }
        }
    }

    private void removeStorage(String action, String arg, WVCallBackContext callbackContext) {
        if (null == arg) {
            // Unlike get and set, removal builds its null-argument error inline with the message
            // "params is null" and checks the callback for null first.
            if (callbackContext != null) {
                callbackContext.error(JsBridgeErrorBuilder.buildFailedResultData(null, "params is null"));
            }
            return;
        }
        try {
            JSONObject params = JSON.parseObject(arg);
            String moduleName = params.getString("moduleName");
            String key = params.getString("key");
            SharePreferenceHelper.getInstance(getContext(), moduleName).removeStorage(key);
            CLog.i(TAG, "removeStorage", "key:" + key + "  moduleName:" + moduleName);
            JSONObject dataJson = new JSONObject();
            // Echoes the removed key back as {"key": ...} so the page can tell which entry the
            // success refers to.
            dataJson.put("key", key);
            executeSuccessCallbackOnUiThread(action, callbackContext, dataJson);
        } catch (Exception e) {
            CLog.w(TAG, "removeStorage", "params is error");
            if (callbackContext != null) {
                callbackContext.error(JsBridgeErrorBuilder.buildFailedResultData(null, "params is error"));
            }
        }
    }

    private void setStorage(String action, String arg, WVCallBackContext callbackContext) {
        if (null == arg) {
            handlerParamNullResult(callbackContext);
            return;

        }
        try {
            JSONObject params = JSON.parseObject(arg);
            String moduleName = params.getString("moduleName");
            String key = params.getString("key");
            // The value is read with getString, so a non-string JSON value such as a number is
            // saved in its string form.
            String value = params.getString("value");
            SharePreferenceHelper.getInstance(getContext(), moduleName).saveStorage(key, value);
            // Success is sent with no data payload, unlike get and remove, and before the log
            // line, so a logging failure after this point would still reach the catch block.
            executeSuccessCallbackOnUiThread(action, callbackContext);
            CLog.i(TAG, "setStorage", "key:" + key + ",value:" + value + "  moduleName:" + moduleName);
        } catch (Exception e) {
            CLog.w(TAG, "setStorage", "params is error");
            // This failure uses the shared simple-failure helper rather than the explicit "params
            // is error" data that get and remove send.
            handlerSimpleFailedResult(callbackContext);
        }
    }
}
