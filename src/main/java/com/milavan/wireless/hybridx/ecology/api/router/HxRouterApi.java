/*
 * Bridge methods under the router domain that open pages of several kinds or close the current
 * page or a mini app, each delegating to the HxRouterSdk singleton. Most read a target from url,
 * falling back to keyOrUrl when url is null or empty, plus an optional query object. Every method
 * replies through _success with a single boolean success field carrying the SDK's answer, so an
 * unavailable service shows up as success false rather than as a failure; only HeApiException is
 * routed to handleHeApiException.
 */
package com.milavan.wireless.hybridx.ecology.api.router;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

@HeDomain(name = "router")
public class HxRouterApi extends CustomApi {

    @HeMethod
    public void openWeex(IHybridContext context) {
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        String url = inputParamsJson.getParamString("url",null);
        // Example: {keyOrUrl: a} leaves url empty here and picks a from the fallback; when neither
        // key is present, null reaches the SDK unchecked.
        if(TextUtils.isEmpty(url)){
            url = inputParamsJson.getParamString("keyOrUrl",null);
        }
        // query is optional and is passed on as null when absent.
        JSONObject query =inputParamsJson.getParamJsonObject("query",null);
        try {
            boolean isSuccess = HxRouterSdk.getInstance().openWeex(url,query);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void openWeb(IHybridContext context){
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        String url = inputParamsJson.getParamString("url",null);
        if(TextUtils.isEmpty(url)){
            url = inputParamsJson.getParamString("keyOrUrl",null);
        }
        JSONObject query =inputParamsJson.getParamJsonObject("query",null);
        // Web pages default to the windvane type unless the caller names another.
        String type = inputParamsJson.getParamString("type","windvane");
        try {
            boolean isSuccess = HxRouterSdk.getInstance().openWeb(url,query,type);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void openNative(IHybridContext context){
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        String url = inputParamsJson.getParamString("url",null);
        if(TextUtils.isEmpty(url)){
            url = inputParamsJson.getParamString("keyOrUrl",null);
        }
        JSONObject query =inputParamsJson.getParamJsonObject("query",null);
        try {
            boolean isSuccess = HxRouterSdk.getInstance().openNative(url,query);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void openApp(IHybridContext context){
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        String url = inputParamsJson.getParamString("url",null);
        if(TextUtils.isEmpty(url)){
            url = inputParamsJson.getParamString("keyOrUrl",null);
        }
        JSONObject query =inputParamsJson.getParamJsonObject("query",null);
        try {
            // The resolved url is handed to the SDK's openApp as its schemaUrl argument.
            boolean isSuccess = HxRouterSdk.getInstance().openApp(url,query);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void openMini(IHybridContext context){
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        String appId = inputParamsJson.getParamString("appId",null);
        // Mini apps are addressed by appId, falling back to miniId; page is optional and passed
        // through as given.
        if(TextUtils.isEmpty(appId)){
            appId = inputParamsJson.getParamString("miniId",null);
        }
        String page = inputParamsJson.getParamString("page",null);
        JSONObject query =inputParamsJson.getParamJsonObject("query",null);
        try {
            boolean isSuccess = HxRouterSdk.getInstance().openMini(appId,page ,query);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void openPage(IHybridContext context){
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        String url = inputParamsJson.getParamString("url",null);
        if(TextUtils.isEmpty(url)){
            url = inputParamsJson.getParamString("keyOrUrl",null);
        }
        JSONObject query =inputParamsJson.getParamJsonObject("query",null);
        try {
            boolean isSuccess = HxRouterSdk.getInstance().openPage(url,query);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void closeSelf(IHybridContext context){
        try {
            // Reads no params; it asks the router to close whichever activity the context reports
            // for the caller.
            boolean isSuccess = HxRouterSdk.getInstance().closeSelf(context.getActivity());
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    @HeMethod
    public void closeMiniApp(IHybridContext context){
        JsonUtil inputParamsJson =  new JsonUtil(_getParams(context));
        // Unlike openMini, only appId is read here, with no miniId fallback, so null is passed on
        // when the key is missing.
        String appId = inputParamsJson.getParamString("appId",null);

        try {
            boolean isSuccess = HxRouterSdk.getInstance().closeMiniApp(appId);
            JsonUtil resultJson = new JsonUtil();
            resultJson.addParamBoolean("success",isSuccess);
            _success(context,resultJson.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }
}
