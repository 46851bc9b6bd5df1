package com.milavan.cnuni.service.bridge.tracker;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnuni.adaptor.monitor.MonitorAdaptor;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.base.models.CnUniBridgeAction;

/**
 * Lets a page commit its own monitor points (success, failure and counts) through the app's
 * monitor adaptor.
 */
public class WvCnAPM extends WvCnApiPlugin {

    public static final String MODULE = "CnAPM";

    @CnUniBridgeAction(
            action = "commitSuccess",
            paramList = {"module", "monitorPoint", "arg", "callback"},
            isNeedMonitor = false)
    public void commitSuccess(String module, String monitorPoint, String arg, WVCallBackContext callback) {
        MonitorAdaptor.commitMonitorAlarmSuccess(module, monitorPoint, arg);
        executeSuccessCallbackOnUiThread("commitSuccess", callback);
    }

    @CnUniBridgeAction(
            action = "commitFail",
            paramList = {"module", "monitorPoint", "arg", "errorCode", "errorMsg", "callback"},
            isNeedMonitor = false)
    public void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg,
                           WVCallBackContext callback) {
        MonitorAdaptor.commitMonitorAlarmFail(module, monitorPoint, errorCode, errorMsg, arg);
        executeSuccessCallbackOnUiThread("commitFail", callback);
    }

    @CnUniBridgeAction(
            action = "commitCount",
            paramList = {"module", "monitorPoint", "dimension", "count", "callback"},
            isNeedMonitor = false)
    public void commitCount(String module, String monitorPoint, String dimension, double count, WVCallBackContext callback) {
        MonitorAdaptor.commitMonitorCount(module, monitorPoint, dimension, count);
        executeSuccessCallbackOnUiThread("commitCount", callback);
    }
}
