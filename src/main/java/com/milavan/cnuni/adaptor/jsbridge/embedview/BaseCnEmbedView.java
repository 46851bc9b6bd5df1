/*
 * Abstract WindVane embed-view base that gives subclasses static shortcuts for answering bridge
 * calls. Each shortcut forwards to WvCnApiPluginHelper, so results keep the nested success/data
 * shape and are delivered on the UI thread.
 */
package com.milavan.cnuni.adaptor.jsbridge.embedview;

import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnuni.adaptor.jsbridge.WvCnApiPluginHelper;

public abstract class BaseCnEmbedView extends BaseEmbedView {

    public static void executeFailedCallbackOnUiThread(final WVCallBackContext wvCallBackContext, String errCode, String errMsg) {
        // keepAlive is false here, so the callback is answered once through success().
        WvCnApiPluginHelper.executeFailedCallbackOnUiThread(wvCallBackContext, errCode, errMsg, false);
    }

    public static void executeFailedCallbackOnUiThread(final WVCallBackContext wvCallBackContext, String errCode, String errMsg, boolean callbackKeepAlive) {
        WvCnApiPluginHelper.executeFailedCallbackOnUiThread(wvCallBackContext, errCode, errMsg, callbackKeepAlive);
    }

    public static void executeSuccessCallbackOnUiThread(final String action, final WVCallBackContext wvCallBackContext, final Object data) {
        // This is the default form, without keepAlive; pass true to the four-argument overload to
        // answer through successAndKeepAlive instead.
        executeSuccessCallbackOnUiThread(action, wvCallBackContext, data, false);
    }

    public static void executeSuccessCallbackOnUiThread(final String action, final WVCallBackContext wvCallBackContext, final Object data, boolean callbackKeepAlive) {
        WvCnApiPluginHelper.executeSuccessCallbackOnUiThread(action, wvCallBackContext, data, callbackKeepAlive);
    }

}
