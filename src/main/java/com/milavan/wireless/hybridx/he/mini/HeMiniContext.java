/*
 * Mini-program form of HybridContext that sends results from HeManager back to the mini-program
 * bridge. A one-shot result (onSuccess/onFailure) goes to the BridgeCallback as a JSON response. A
 * keep-alive result goes out through the ApiContext as the "HxMiniGlobalEventName" event.
 * HeMiniPlugin sets both before calling process.
 */
package com.milavan.wireless.hybridx.he.mini;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.milavan.wireless.hybridx.framework.he.ContainerType;
import com.milavan.wireless.hybridx.framework.he.HybridContext;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

/**
 * hybridX小程序：上下文
 */
public class HeMiniContext extends HybridContext {

    /**
     * Used only for keep-alive results; while null, those results are dropped.
     */
    private ApiContext mApiContext;

    /**
     * Used only for one-shot results; while null, those results are dropped.
     */
    private BridgeCallback mBridgeCallback;

    public HeMiniContext(Context context,
                         Activity activity,
                         String domain,
                         String method,
                         String params,
                         String opts) {
        super(context, activity, domain, method, params, opts, null);
    }

    @Override
    public String containerType() {
        return ContainerType.MINI;
    }

    @Override
    public void onFailure(String params) {

        // Success and failure are sent the same way; the JSON in params alone tells them apart.
        if (null != mBridgeCallback){
            mBridgeCallback.sendJSONResponse(JsonUtil.toJsonObject(params));
        }
    }

    @Override
    public void onFailureKeepAlive(String params) {

        if (null != mApiContext){
            // This event name is the one HeMiniPlugin.invokeMessage watches for when a page
            // subscribes to global events.
            mApiContext.sendEvent("HxMiniGlobalEventName",JsonUtil.toJsonObject(params),null);
        }
    }

    @Override
    public void onSuccess(String params) {

        if (null != mBridgeCallback){
            mBridgeCallback.sendJSONResponse(JsonUtil.toJsonObject(params));
        }
    }

    @Override
    public void onSuccessKeepAlive(String params) {

        if (null != mApiContext){
            mApiContext.sendEvent("HxMiniGlobalEventName",JsonUtil.toJsonObject(params),null);
        }
    }

    public void setApiContext(ApiContext apiContext) {
        this.mApiContext = apiContext;
    }

    public void setBridgeCallback(BridgeCallback mBridgeCallback) {
        this.mBridgeCallback = mBridgeCallback;
    }
}
