package com.milavan.cnlogin.biz.h5.bridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One action of the CnMemberSdk JS bridge (CnmSdkPlugin). It answers the page through the
 * callback: success with the data's fields, or failure with errorCode and errorMsg.
 */
public abstract class BaseCnmJsApi {

    public abstract void execute(String params, Context context, WVCallBackContext callback);

    /** HY_SUCCESS; a map or bean in data becomes the result's fields. */
    protected void callbackSuccess(WVCallBackContext callback, Object data) {
        if (callback == null) {
            return;
        }
        WVResult result = new WVResult(WVResult.SUCCESS);
        if (data != null) {
            Object json = JSON.toJSON(data);
            if (json instanceof JSONObject) {
                for (String key : ((JSONObject) json).keySet()) {
                    result.addData(key, ((JSONObject) json).get(key));
                }
            } else {
                result.addData("data", json);
            }
        }
        callback.success(result);
    }

    protected void callbackFail(WVCallBackContext callback, String errorCode, String errorMsg) {
        if (callback == null) {
            return;
        }
        WVResult result = new WVResult(WVResult.FAIL);
        result.addData("errorCode", errorCode);
        result.addData("errorMsg", errorMsg);
        callback.error(result);
    }

    protected void callbackWithParamError(WVCallBackContext callback) {
        if (callback != null) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
        }
    }
}
