/*
 * Stand-in for the Nebula H5 container's bridge context: how a plugin answers one JS call, once or
 * keeping the callback for more answers.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    boolean sendBridgeResultWithCallbackKept(JSONObject result);
}
