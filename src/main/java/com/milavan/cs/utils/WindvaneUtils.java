/*
 * Packs results for WindVane JS bridge calls. buildBizSuccessData serializes a payload to a JSON
 * string under the data key of a WVResult. putToBizSuccessData first wraps the payload together
 * with success true, and onSuccessRunOnUiThread uses that wrapper to answer a bridge callback on
 * the UI thread. buildBizErrorData builds the matching failure fields as a plain JSONObject rather
 * than a WVResult.
 */
package com.milavan.cs.utils;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;

public class WindvaneUtils {

    private static final String TAG = "WindvaneUtils";

    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MSG = "errorMsg";

    public static final String KEY_DATA = "data";
    public static final String KEY_SUCCESS = "success";

    /**
     * Null data yields an empty WVResult with no data key.
     */
    public static WVResult buildBizSuccessData(Object data) {
        WVResult wvResult = new WVResult();
        if (data != null) {
            buildBizSuccessData(wvResult, data);
        }
        return wvResult;
    }

    public static void buildBizSuccessData(WVResult wvResult, Object data) {
        if (data == null) {
            return;
        }
        // The payload is stored as JSON text under data, not as a nested object.
        wvResult.addData(KEY_DATA, JSON.toJSONString(data));
    }

    public static JSONObject buildBizErrorData(String errorCode, String errorMessage) {
        JSONObject data = new JSONObject();
        data.put(KEY_ERROR_CODE, errorCode);
        data.put(KEY_ERROR_MSG, errorMessage);
        data.put(KEY_SUCCESS, false);
        return data;
    }

    public static WVResult putToBizSuccessData(Object data) {
        JSONObject jsonObjectResult = new JSONObject();
        jsonObjectResult.put(KEY_SUCCESS, true);
        jsonObjectResult.put(KEY_DATA, data);
        return buildBizSuccessData(jsonObjectResult);
    }

    public static void onSuccessRunOnUiThread(Activity activity,
                                              String tag,
                                              String method,
                                              Object data,
                                              WVCallBackContext callBackContext) {

        CLog.i("", tag, method + ". onSuccess");
        if (callBackContext == null) {
            return;
        }
        // The result is built on the calling thread and only delivery is posted, so activity must
        // be non-null whenever callBackContext is non-null.
        WVResult wvResult = putToBizSuccessData(data);
        activity.runOnUiThread(() -> callBackContext.success(wvResult));
    }
}
