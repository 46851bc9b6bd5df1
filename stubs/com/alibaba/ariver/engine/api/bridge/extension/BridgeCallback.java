/*
 * Stand-in for the mini-app container (Ariver) API: how a bridge extension answers one JS call.
 */
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {

    void sendJSONResponse(JSONObject response);
}
