package com.milavan.wireless.hybridx.framework.nativex;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The container side of a CustomCpt: gives it a context and carries its events and answers to JS.
 */
public interface INativeXCpt {

    /**
     * The JS call that an answer goes back to.
     */
    interface Callback {
    }

    Context _getContext();

    void _sendEvent2Js(String method, JSONObject data);

    void _callback2Js(Callback callback, JSONObject data);
}
