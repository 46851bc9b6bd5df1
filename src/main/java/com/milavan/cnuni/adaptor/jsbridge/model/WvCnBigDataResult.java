package com.milavan.cnuni.adaptor.jsbridge.model;

import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A bridge result for large payloads: its fields sit in one fastjson object and are written out
 * by fastjson in a single pass, {"ret": ..., <key>: <value>...}.
 */
public class WvCnBigDataResult {
    private final JSONObject result = new JSONObject();

    public WvCnBigDataResult() {
        result.put(WVResult.KEY_RET, WVResult.FAIL);
    }

    public void setSuccess() {
        result.put(WVResult.KEY_RET, WVResult.SUCCESS);
    }

    public void addData(String key, Object value) {
        result.put(key, value);
    }

    public String toJsonString() {
        return JSON.toJSONString(result);
    }
}
