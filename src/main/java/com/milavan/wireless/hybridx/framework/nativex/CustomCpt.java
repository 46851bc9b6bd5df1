/*
 * Abstract base for native components driven from JS. Subclasses supply a name, a View built from
 * OriginData, and handlers for JS method calls and property updates, and may override the
 * lifecycle hooks. Everything sent back to JS, and the Context, goes through an INativeXCpt bound
 * with setNativeXCpt. Until that bridge is set, getContext returns null and sendEvent2Js and
 * callback2Js do nothing.
 */
package com.milavan.wireless.hybridx.framework.nativex;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class CustomCpt {

    /**
     * Host bridge. It is null until setNativeXCpt is called, and every forwarding method checks it
     * before use.
     */
    private INativeXCpt mNativeXCpt;

    /**
     * Values handed to getView for building the view. The fields are plain public ones, so any
     * that were never filled keep null or zero.
     */
    public static class OriginData {
        public String type;

        public String customCptType;

        public String viewId;

        public int width;

        public int height;

        public Map<String, String> params;
    }

    /**
     * 获取组件名称
     */
    public abstract String getName();

    /**
     * 组件创建
     */
    public void onCreate() {
    }

    /**
     * 组件生命周期 resume
     */
    public void onResume() {
    }

    /**
     * 组件生命周期 pause
     */
    public void onPause() {
    }

    /**
     * 组件销毁
     */
    public void onDestroy() {
    }

    /**
     * 获取View
     */
    public abstract View getView(OriginData originData);

    /**
     * 获取Context
     */
    public final Context getContext() {
        if (null != mNativeXCpt) {
            return mNativeXCpt._getContext();
        }

        return null;
    }

    /**
     * 接收到JS执行方法
     */
    public abstract void onReceivedJsMethod2Native(String method, JSONObject data,
                                                   INativeXCpt.Callback callback);

    /**
     * 接收到JS属性数据
     */
    public abstract void onReceivedJsProperty2Native(JSONObject data);

    /**
     * 发送事件给JS
     */
    public final void sendEvent2Js(String method, JSONObject data) {
        if (null != mNativeXCpt) {
            mNativeXCpt._sendEvent2Js(method, data);
        }
    }

    /**
     * 回调数据给JS
     */
    public final void callback2Js(INativeXCpt.Callback callback, JSONObject data) {
        if (null != mNativeXCpt) {
            mNativeXCpt._callback2Js(callback, data);
        }
    }

    /**
     * Empty by default. Override it to react to permission results forwarded to this component.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Can be called again to rebind. Passing null detaches the component and turns the forwarding
     * methods back into no-ops.
     */
    public final void setNativeXCpt(INativeXCpt nativeXCpt) {
        mNativeXCpt = nativeXCpt;
    }

}
