/*
 * Turns MTOP outcomes into ResponseResult objects and hands them to an RpcCallback2. Error
 * responses take their code and message from the response and their action, message and uri from
 * its data JSON. Success payloads are re-parsed with fastjson into the caller's class. Every path
 * ends in callback(), which does nothing when no callback was given.
 */
package com.milavan.cnlogin.ext.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.service.login.ActionEnum;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopResponseResultUtil {

    /**
     * When callback is null the result is dropped and nothing is thrown.
     */
    public static void callback(RpcCallback2 callback, ResponseResult result) {
        if (callback == null) {
            String tag = LogTag.CNMEMBER_MTOP.getTag();
            return;
        }
        callback.onCompletion(result);
    }

    public static void errorCallback(RpcCallback2 callback, MtopResponse response) {
        // The failure keeps retCode and retMsg whichever branch follows.
        ResponseResult result = ResponseResult.failure(response.getRetCode(), response.getRetMsg());
        // With no data JSON the action is TOAST and the message is retMsg.
        if (response.getDataJsonObject() == null) {
            result.setAction(ActionEnum.TOAST.name());
            result.setMessage(response.getRetMsg());
            callback(callback, result);
            return;
        }
        // The org.json data is re-parsed as a fastjson object, whose getString gives null for
        // absent keys. So action, message or uri may be null.
        JSONObject dataJson = JSON.parseObject(response.getDataJsonObject().toString());
        try {
            result.setAction(dataJson.getString(Constant.ACTION));
            result.setMessage(dataJson.getString(Constant.MESSAGE));
            result.setUri(dataJson.getString(Constant.URI));
        } catch (JSONException e) {
            String tag = LogTag.CNMEMBER_MTOP.name();
            String logMessage = "errorCallback|json error|exception: " + JSON.toJSONString(e);
        }
        callback(callback, result);
    }

    public static void systemErrorCallback(RpcCallback2 callback, MtopResponse response) {
        // System errors take the same path as business errors.
        errorCallback(callback, response);
    }

    public static void successCallback(RpcCallback2 callback, BaseOutDo baseOutDo, Class clazz) {
        // A missing wrapper, missing data or data that is not an RpcResponse yields a
        // PARSE_MTOP_DATA_ERROR failure.
        if (baseOutDo == null || baseOutDo.getData() == null || !(baseOutDo.getData() instanceof RpcResponse)) {
            String tag = LogTag.CNMEMBER_MTOP.getTag();
            callback(callback, ResponseResult.failure(MtopErrorEnum.PARSE_MTOP_DATA_ERROR));
            return;
        }

        RpcResponse rpcResponse = (RpcResponse) baseOutDo.getData();
        ResponseResult result;
        // An object payload becomes one instance of clazz. An array such as [{..},{..}] becomes a
        // two-element List of clazz. Any other payload is passed through unchanged.
        if (rpcResponse.data instanceof JSONObject) {
            result = ResponseResult.success(JSON.parseObject(((JSONObject) rpcResponse.data).toString(), clazz));
        } else if (rpcResponse.data instanceof JSONArray) {
            result = ResponseResult.success(JSON.parseArray(((JSONArray) rpcResponse.data).toString(), clazz));
        } else {
            result = ResponseResult.success(rpcResponse.data);
        }
        result.setAction(rpcResponse.action);
        result.setMessage(rpcResponse.message);

        callback(callback, result);
    }
}
