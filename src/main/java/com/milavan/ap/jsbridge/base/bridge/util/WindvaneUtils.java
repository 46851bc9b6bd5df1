/*
 * Turns a bridge action's outcome into a WindVane result and sends it back to the page. Each
 * handler method checks for a callback context, builds the result with the matching build method,
 * serializes it, and passes the string to invokeCallback. invokeCallback answers on the UI thread
 * or on a new thread, as the action's WindVaneAction annotation asks. Both result shapes put a
 * JSON object under the "data" key that holds a success flag, the payload, and the annotation's
 * version code when an annotation is present.
 */
package com.milavan.ap.jsbridge.base.bridge.util;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.callback.CompleteCallback;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.thread.ThreadUtils;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.result.WvCnResult;

public class WindvaneUtils {

    private static final String TAG = "WindvaneUtils";

    /**
     * 错误返回码：错误码key
     */
    public static final String KEY_ERROR_CODE = "errorCode";
    /**
     * 错误返回码：错误信息key
     */
    public static final String KEY_ERROR_MSG = "errorMsg";
    /**
     * 错误返回码：是否成功。
     */
    public static final String KEY_SUCCESS = "success";
    /**
     * 错误返回码：数据部分。
     */
    public static final String KEY_DATA = "data";
    /**
     * 版本号
     *
     * @see WindVaneAction#versionCode()
     */
    public static final String KEY_V = "v";

    /**
     * 处理失败
     *
     * @param errorCode    错误码
     * @param errorMsg     错误信息
     * @param data         数据部分。null表示不需要数据部分。
     * @param actionParam  actionParam
     * @param keepCallback 是否保持
     */
    public static void handlerFailedResult(String errorCode, String errorMsg, Object data, WvActionParam actionParam, boolean keepCallback, CompleteCallback<String> completeCallback) {
        // Exceptions from building or dispatching are logged and rethrown. Failures inside the
        // callback itself happen later on another thread and are caught in invokeCallback instead.
        try {

            WVCallBackContext callbackContext = actionParam.callback;
            // Without a callback context nothing is sent, and completeCallback, if given, receives
            // null at once on the calling thread.
            if (callbackContext == null) {
                if (completeCallback != null) {
                    completeCallback.onCompleted(null);
                }
                return;
            }

            WvCnResult result = buildFailedResult(errorCode, errorMsg, data, actionParam);

            // 执行回调方法。
            invokeCallback(actionParam, result.toJsonString(), callbackContext, keepCallback, completeCallback);

        } catch (Exception e) {
            ApLog.e(TAG, "handlerFailedResult", "errMsg=" + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Example: errorCode "E1", errorMsg "bad", null data and versionCode 2 give an inner object
     * with errorCode "E1", errorMsg "bad", success false, data null and v 2. Unlike a success, the
     * data key is put even when data is null, and setSuccess is never called.
     */
    public static WvCnResult buildFailedResult(String errorCode, String errorMsg, Object data, @NonNull WvActionParam actionParam) {
        WvCnResult result = new WvCnResult();
        JSONObject object = new JSONObject();
        object.put(KEY_ERROR_CODE, errorCode);
        object.put(KEY_ERROR_MSG, errorMsg);
        object.put(KEY_SUCCESS, false);
        object.put(KEY_DATA, data);
        WindVaneAction annotation = actionParam.actionAnno;
        if (annotation != null) {
            object.put(KEY_V, annotation.versionCode());
        }
        result.addData(KEY_DATA, object);
        return result;
    }


    /**
     * 处理成功
     *
     * @param data         数据部分。null表示不需要数据部分。
     * @param actionParam  actionParam
     * @param keepCallback 是否保持
     */
    public static void handlerSuccessResult(Object data, WvActionParam actionParam, boolean keepCallback, CompleteCallback<String> completeCallback) {
        try {

            WVCallBackContext callbackContext = actionParam.callback;
            if (callbackContext == null) {
                if (completeCallback != null) {
                    completeCallback.onCompleted(null);
                }
                return;
            }

            WvCnResult result = buildSuccessResult(data, actionParam);

            // 执行回调方法。
            invokeCallback(actionParam, result.toJsonString(), callbackContext, keepCallback, completeCallback);

        } catch (Exception e) {
            ApLog.e(TAG, "handlerSuccessResult", "errMsg=" + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Example: data {"id":1} with no annotation gives an inner object holding only success true
     * and that data. Null data leaves the inner data key out, and setSuccess also marks the outer
     * WVResult.
     */
    public static WvCnResult buildSuccessResult(Object data, WvActionParam actionParam) {
        WvCnResult result = new WvCnResult();
        JSONObject object = new JSONObject();
        object.put(KEY_SUCCESS, true);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        // 增加版本号
        WindVaneAction annotation = actionParam.actionAnno;
        if (annotation != null) {
            object.put(KEY_V, annotation.versionCode());
        }
        result.setSuccess();
        result.addData(KEY_DATA, object);
        return result;
    }

    /**
     * 执行回调方法。
     * <p>
     * 可根据 {@link WindVaneAction#callbackOnUiThread()} 决定，回调发生在UI线程还是异步子线程。
     *
     * @param actionParam  actionParam
     * @param resultString 调用方法回调的结果
     * @param callback     执行回调的 {@link WVCallBackContext} 对象。
     * @param keepCallback 是否保持回调。
     */
    private static <T> void invokeCallback(@NonNull WvActionParam actionParam, final String resultString, @NonNull final WVCallBackContext callback, final boolean keepCallback, final CompleteCallback<T> completeCallback) {

        // 方法回调
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Exceptions from the WindVane callback or from completeCallback are only logged
                // here. If success throws, completeCallback is skipped.
                try {
                    // keepCallback selects successAndKeepAlive over success, for callbacks that
                    // will be answered more than once.
                    if (keepCallback) {
                        callback.successAndKeepAlive(resultString);
                    } else {
                        callback.success(resultString);
                    }
                    if (completeCallback != null) {
                        // The cast is unchecked; both callers in this class pass
                        // CompleteCallback<String>, so T is String.
                        completeCallback.onCompleted((T) resultString);
                    }
                } catch (Exception e) {
                    ApLog.e(TAG, "invokeCallback", "errMsg=" + e.getMessage(), e);
                }
            }
        };

        // 根据配置，选择在UI线程回调，亦或异步回调。
        if (actionParam.actionAnno != null && actionParam.actionAnno.callbackOnUiThread()) {
            ThreadUtils.runOnUiThread(r);
        } else {
            new Thread(r).start();
        }
    }

}
