/*
 * Stand-in for the mini-app container (Ariver) API: the page a bridge call comes from: its activity, and events sent to it.
 */
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface ApiContext {

    interface SendToRenderCallback {
        void onCallBack(JSONObject result);
    }

    Activity getActivity();

    void sendEvent(String eventName, JSONObject data, SendToRenderCallback callback);
}
