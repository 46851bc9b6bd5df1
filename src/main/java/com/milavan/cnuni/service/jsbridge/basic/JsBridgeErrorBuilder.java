package com.milavan.cnuni.service.jsbridge.basic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class JsBridgeErrorBuilder {
    /**
     * The returned string is a JSON object carrying success, errorMessage and errorCode,
     * with default values when the message or code is empty.
     */
    public static String buildFailedResultData(String errorCode, String errorMessage) {
        JSONObject result = new JSONObject();
        result.put("success", "false");
        if (!TextUtils.isEmpty(errorMessage)) {
            result.put("errorMessage", errorMessage);
        } else {
            result.put("errorMessage", "FAILED:UNKNOWN");
        }

        if (!TextUtils.isEmpty(errorCode)) {
            result.put("errorCode", errorCode);
        } else {
            result.put("errorCode", "FAILED");
        }

        return result.toJSONString();
    }
}
