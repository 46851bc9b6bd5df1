/*
 * Builds and delivers JS bridge results for WindVane callbacks. Success and failure results share
 * one shape: a WVResult whose "data" entry is a JSON object holding success, plus either data or
 * errorCode and errorMsg. The execute methods build that result inside a Runnable handed to
 * ThreadUtil.runOnUiThread. They send it as a JSON string through the callback context, and
 * keepAlive chooses successAndKeepAlive over success. A null callback context makes the execute
 * methods return without building anything.
 */
package com.milavan.cnuni.adaptor.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.jsbridge.model.WvCnBigDataResult;
import com.milavan.cnuni.adaptor.jsbridge.model.WvCnResult;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;

public class WvCnApiPluginHelper {

    private static final String LOG_MODULE = "WvCnApiPluginHelper";

    /**
     * These keys live inside the nested object that the build methods put under the outer "data"
     * entry, not at the top level of the WVResult.
     */
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MSG = "errorMsg";

    public static final String KEY_SUCCESS = "success";
    public static final String KEY_DATA = "data";

    public static final String INVALID_PARAM = "INVALID_PARAM";
    public static final String EXCEPTION = "EXCEPTION";
    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";

    public static final String HY_SUCCESS = "HY_SUCCESS";

    public static void executeFailedCallbackOnUiThread(
        final WVCallBackContext wvCallBackContext, String errCode, String errMsg) {
        // Delegates with keepAlive false, so the answer goes out through success() rather than
        // successAndKeepAlive().
        executeFailedCallbackOnUiThread(wvCallBackContext, errCode, errMsg, false);
    }

    public static void executeFailedCallbackOnUiThread(
        final WVCallBackContext wvCallBackContext, final String errCode, final String errMsg, final boolean callbackKeepAlive) {
        // The log is written on the calling thread before the null check, so the failure is
        // recorded even when there is no callback to answer.
        CLog.e(LOG_MODULE, "executeFailedCallbackOnUiThread", "errCode:" + errCode + ", errMsg:" + errMsg);
        if (wvCallBackContext != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WVResult wvResult = buildFailedResult(errCode, errMsg);
                    // The result is marked successful at the bridge level and sent through
                    // success(), so the page reads the failure from success:false inside the
                    // payload.
                    wvResult.setSuccess();
                    String resultString = wvResult.toJsonString();
                    CLog.i(LOG_MODULE, "executeFailedCallbackOnUiThread", "resultString:" + resultString);
                    if (callbackKeepAlive) {
                        wvCallBackContext.successAndKeepAlive(resultString);
                    } else {
                        wvCallBackContext.success(resultString);
                    }
                }
            });
        }
    }

    public static void executeSuccessCallbackOnUiThread(final String action, final WVCallBackContext wvCallBackContext, final Object data, final boolean callbackKeepAlive) {
        if (wvCallBackContext != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exceptions from building or sending are caught and printed, so they do not
                    // escape the Runnable on the UI thread.
                    try {
                        long start = System.currentTimeMillis();
                        // For data "x", the result's data entry becomes
                        // {"success":true,"data":"x"}, so the page reads its value at data.data.
                        WVResult result = buildSuccessResult(data);
                        String resultString = result.toJsonString();
                        CLog.i(LOG_MODULE, "executeSuccessCallbackOnUiThread",
                            "[" + action + "]" + (callbackKeepAlive ? "[KEEP]" : "") + " resultString:" + resultString);
                        if (callbackKeepAlive) {
                            wvCallBackContext.successAndKeepAlive(resultString);
                        } else {
                            wvCallBackContext.success(resultString);
                        }
                        long end = System.currentTimeMillis();
                        StringBuilder sbLog = new StringBuilder();
                        sbLog.append("回调-耗时：");
                        sbLog.append(end - start);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static WvCnResult buildFailedResult(String errCode, String errMsg) {
        return buildFailedResult(errCode, errMsg, null);
    }

    public static WvCnResult buildFailedResult(String errCode, String errMsg, Object data) {
        JSONObject jo = new JSONObject();
        jo.put(KEY_ERROR_CODE, errCode);
        jo.put(KEY_ERROR_MSG, errMsg);
        jo.put(KEY_SUCCESS, false);
        // Unlike buildSuccessResult, the data key is put even when data is null, and setSuccess is
        // not called here.
        jo.put(KEY_DATA, data);

        WvCnResult wvResult = new WvCnResult();
        wvResult.addData(KEY_DATA, jo);
        return wvResult;
    }

    public static WvCnResult buildSuccessResult(Object data) {
        JSONObject jo = new JSONObject();
        jo.put(KEY_SUCCESS, true);
        // With null data, the nested object is just {"success":true}.
        if (data != null) {
            jo.put(KEY_DATA, data);
        }
        WvCnResult wvResult = new WvCnResult();
        wvResult.setSuccess();
        wvResult.addData(KEY_DATA, jo);
        return wvResult;
    }

    /**
     * Same payload as buildSuccessResult; the only difference is that the result is a
     * WvCnBigDataResult.
     */
    public static WvCnBigDataResult buildSuccessResultForBigData(Object data) {
        JSONObject jo = new JSONObject();
        jo.put(KEY_SUCCESS, true);
        if (data != null) {
            jo.put(KEY_DATA, data);
        }
        WvCnBigDataResult wvResult = new WvCnBigDataResult();
        wvResult.setSuccess();
        wvResult.addData(KEY_DATA, jo);
        return wvResult;
    }

}
