/*
 * Bridges offline-task operations to hybrid pages under the "offline" domain. Each method parses
 * the page's JSON into OfflineParams and calls the matching HxOfflineSdk method. addTask replies
 * later through a CallBack, while the count, list and offline calls reply at once. Only
 * HeApiException is caught; it is routed to handleHeApiException.
 */
package com.milavan.wireless.hybridx.ecology.api.offine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.offine.bean.OfflineParams;
import com.milavan.wireless.hybridx.ecology.api.offine.constants.TaskConstants;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

import java.util.Map;

@HeDomain(name = "offline")
public class HxOfflineApi extends CustomApi {
    /**
     * Holds the callback for a pending addTask. It is built on demand and set back to null once it
     * has replied, so the next addTask after that builds a new one bound to its own page context.
     */
    CallBack callBack = null;
    @HeMethod
    public void addTask(final IHybridContext h5APIContext) {
        try {
            String paramsJsonStr = h5APIContext.getParams();
            OfflineParams params = JSON.parseObject(paramsJsonStr, OfflineParams.class);
            // If a callback already exists it is reused as is, and it keeps replying to the
            // context it was created with.
            if(callBack == null) {
                callBack = new CallBack<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        JsonUtil jsonUtil = new JsonUtil();
                        jsonUtil.addParamBoolean("success", true);
                        jsonUtil.addParamString("result", result);
                        _success(h5APIContext, jsonUtil.buildParamJSONObject());
                        // Clearing the field lets the next addTask create a fresh callback.
                        callBack =null;
                    }

                    @Override
                    public void onFailed(String result, String code, String msg) {
                        // A NETWORK_ERROR code is sent through the keep-alive failure call, and
                        // every other code through plain _failure. The result argument is not used
                        // on failure.
                        if (TaskConstants.Error.NETWORK_ERROR.errorCode.equals(code)) {
                            _failureKeepAlive(h5APIContext, code, msg);
                        } else {
                            _failure(h5APIContext, code, msg);
                        }
                        callBack =null;
                    }
                };
            }
            HxOfflineSdk.getInstance().addTask(params.type,params.params, callBack);
        } catch (HeApiException e) {
            handleHeApiException(e, h5APIContext);
        }
    }

    @HeMethod
    public void getTaskCount(final IHybridContext h5APIContext) {
        try {
            String paramsJsonStr = h5APIContext.getParams();
            OfflineParams params = JSON.parseObject(paramsJsonStr, OfflineParams.class);
            // The SDK returns {0, 0} when its service check fails, so both counts read as zero.
            int[] result = HxOfflineSdk.getInstance().getTaskCount(params.type);
            JsonUtil jsonUtil = new JsonUtil();
            // Index 0 is the running count and index 1 the error count, matching the two-element
            // array from the service.
            jsonUtil.addParamInt("runningSum", result[0]);
            jsonUtil.addParamInt("errorSum", result[1]);
            _success(h5APIContext, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, h5APIContext);
        }
    }

    @HeMethod
    public void getTasks(final IHybridContext h5APIContext) {
        try {
            String paramsJsonStr = h5APIContext.getParams();
            OfflineParams params = JSON.parseObject(paramsJsonStr, OfflineParams.class);
            // onlyCanRun is passed as the SDK's canRun flag.
            Map<String,String>[] result = HxOfflineSdk.getInstance().getTasks(params.type,params.onlyCanRun);
            JSONArray taskList = new JSONArray();
            // A null array, which the SDK returns when its service check fails, gives an empty
            // "tasks" list, not an error.
            if(result != null) {
                for(Map<String, String> item :result) {
                    JSONObject itemJson = new JSONObject();
                    // Only the "id" and "data" entries of each task map are copied; other keys are
                    // dropped.
                    itemJson.put("id", item.get("id"));
                    itemJson.put("data", item.get("data"));
                    taskList.add(itemJson);
                }
            }
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamJsonArray("tasks", taskList);
            _success(h5APIContext, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, h5APIContext);
        }
    }

    // 下线列表
    @HeMethod
    public void offlineTaskList(final IHybridContext h5APIContext) {
        try {
            String paramsJsonStr = h5APIContext.getParams();
            OfflineParams params = JSON.parseObject(paramsJsonStr, OfflineParams.class);
            // The page's title is passed in the SDK's id position.
            HxOfflineSdk.getInstance().offlineTaskList(params.title, params.type);
            // Replies success with no payload as soon as the call returns.
            _success(h5APIContext, null);
        } catch (HeApiException e) {
            handleHeApiException(e, h5APIContext);
        }
    }
}
