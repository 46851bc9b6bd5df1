/*
 * Exposes get, set and remove over the shared CnCacheService map to pages through WindVane. Each
 * handler parses the parameter string as a JSON object, reads key (and value for set), applies the
 * operation and answers on the UI thread with a small JSON payload. moduleName is read and logged
 * only and does not separate entries, so two modules that use the same key share one value.
 * Failures in get and remove reply with a JSON error built by JsBridgeErrorBuilder, while set
 * answers both null and malformed input through handlerParamNullResult.
 */
package com.milavan.cnuni.service.jsbridge.cache;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.jsbridge.basic.JsBridgeErrorBuilder;

/**
 * 缓存设置、获取 等功能的Api
 */
public class WvCnCache extends WvCnApiPlugin {

    private static final String TAG = "WvCnCache";

    public static final String MODULE = "CnCache";

    private static final String METHOD_GET = "get";

    private static final String METHOD_SET = "set";

    private static final String METHOD_REMOVE = "remove";

    public WvCnCache(){

    }

    @Override
    protected boolean execute(String method, String paramsStr, WVCallBackContext callbackContext) {
        if(METHOD_GET.equals(method)){
            getStorage(method, paramsStr, callbackContext);
            return true;
        }else if(METHOD_SET.equals(method)){
            setStorage(method, paramsStr, callbackContext);
            return true;
        }else if(METHOD_REMOVE.equals(method)){
            removeStorage(method, paramsStr, callbackContext);
            return true;
        }
        return false;
    }

    private void getStorage(String method, String paramStr, WVCallBackContext callbackContext){
        // A null parameter string is answered with an errorMessage of "params is null" and the
        // default errorCode FAILED.
        if(paramStr == null){
            // 应答错误回传
            if (callbackContext != null) {
                String errorData = JsBridgeErrorBuilder.buildFailedResultData(null,"params is null");
                callbackContext.error(errorData);
            }
            return;
        }
        try {
            JSONObject paramsModel = JSON.parseObject(paramStr);
            String moduleName = paramsModel.getString("moduleName");
            // A missing key gives null. Before any set the map is absent, so the reply is a null
            // value; once the map exists, a null key throws and the reply is "params is error".
            String key = paramsModel.getString("key");

            Object value = CnCacheService.getInstance().get(key);
            CLog.i(TAG,"getStorage","key:"+key+","+"value:"+value+"  moduleName:"+moduleName);
            // 应答成功回传
            JSONObject data = new JSONObject();
            // Example: after a set with key "k" and value "v", a get with key "k" replies with
            // value "v"; an unknown key replies with a null value.
            data.put("value",value);
            executeSuccessCallbackOnUiThread(method,callbackContext,data);
        } catch (Exception e) {
            CLog.w(TAG,"getStorage","params is error");

            // 应答错误回传
            if (callbackContext != null) {
                String errorData = JsBridgeErrorBuilder.buildFailedResultData(null,"params is error");
                callbackContext.error(errorData);
            }
        }
    }

    private void removeStorage(String method, String paramStr, WVCallBackContext callbackContext){
        if(paramStr == null){
            // 应答错误回传
            if (callbackContext != null) {
                String errorData = JsBridgeErrorBuilder.buildFailedResultData(null,"params is null");
                callbackContext.error(errorData);
            }
            return;
        }
        try {
            JSONObject paramsModel = JSON.parseObject(paramStr);
            String moduleName = paramsModel.getString("moduleName");
            String key = paramsModel.getString("key");

            // Removing an absent key, or removing before any set, still reports success with the
            // key echoed back.
            CnCacheService.getInstance().remove(key);

            // 应答成功回传
            JSONObject data = new JSONObject();
            data.put("key",key);
            executeSuccessCallbackOnUiThread(method,callbackContext,data);

            CLog.i(TAG,"removeStorage","key:"+key+"  moduleName:"+moduleName);
        } catch (Exception e) {
            CLog.w(TAG,"removeStorage","params is error");

            // 应答错误回传
            if (callbackContext != null) {
                String errorData = JsBridgeErrorBuilder.buildFailedResultData(null,"params is error");
                callbackContext.error(errorData);
            }
        }
    }

    private void setStorage(String method, String paramStr, WVCallBackContext callbackContext){
        if(paramStr == null){
            // Unlike get and remove, set reports null input through the base plugin's
            // handlerParamNullResult rather than a JsBridgeErrorBuilder string.
            handlerParamNullResult(callbackContext);
            return;
        }
        try {
            JSONObject paramsModel = JSON.parseObject(paramStr);
            String moduleName = paramsModel.getString("moduleName");
            String key = paramsModel.getString("key");
            // Read with getString, so a number or a nested object is stored as its string form,
            // and a later get returns that string.
            String value = paramsModel.getString("value");

            // A missing key or value makes the map throw, and the catch replies through
            // handlerParamNullResult without storing anything.
            CnCacheService.getInstance().put(key,value);

            // 应答成功回传
            JSONObject data = new JSONObject();
            data.put("key",key);
            executeSuccessCallbackOnUiThread(method,callbackContext,data);

            CLog.i(TAG,"setStorage","key:"+key+","+"value:"+value+"  moduleName:"+moduleName);
        } catch (Exception e) {
            CLog.w(TAG,"setStorage","params is error");
            handlerParamNullResult(callbackContext);
        }
    }

}
