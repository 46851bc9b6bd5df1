/*
 * Reports success and failure alarm points for the login module. A monitor proxy from the data
 * provider receives the call when one is present. Otherwise the dimensions are serialized to JSON
 * and sent straight to AppMonitor's alarm API. Calls with an empty module or monitor point are
 * dropped with a warning.
 */
package com.milavan.cnlogin.ext.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.MonitorService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.ut.MonitorProxy;

import java.util.Map;

public class MonitorServiceImpl implements MonitorService {

    private static final String TAG = "MonitorServiceImpl";

    @Override
    public void commitMonitorAlarmFail(String module, String monitorPoint, Map<String, String> dimens, String nativeFailCode, String nativeFailReason) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)) {
            LogAdapter.w(TAG, "AlarmMonitor commit error.reason module or monitorPoint is null");
            return;
        }
        MonitorProxy proxy = DataProviderFactory.getDataProvider().getMonitorProxy();
        if (proxy != null){
            proxy.commitMonitorFail(module, monitorPoint, dimens, nativeFailCode, nativeFailReason);
        } else {
            String dimentionStr = "";
            try {
                // If serialization fails, the alarm is still committed, with an empty dimension
                // string.
                dimentionStr = JSON.toJSONString(dimens);
            } catch (Exception e) {
                LogAdapter.e(TAG, "AlarmMonitor commit fail error.Because of json error:" + e.getMessage(), e);
            }
            AppMonitor.Alarm.commitFail(module, monitorPoint, dimentionStr, nativeFailCode, nativeFailReason);
        }
    }

    @Override
    public void commitMonitorAlarmSuccess(String module, String monitorPoint, @NonNull Map<String, String> dimens) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)){
            LogAdapter.w(TAG, "AlarmMonitor commit error.reason module or monitorPoint is null");
            return;
        }
        MonitorProxy proxy = DataProviderFactory.getDataProvider().getMonitorProxy();
        if (proxy != null){
            // Only the proxy path adds these three keys, and it writes them into the caller's map,
            // so the caller sees them after the call and an unmodifiable map would throw here.
            dimens.put("monitorModule", module);
            dimens.put("monitorPoint", monitorPoint);
            dimens.put("eventType", "CNLogin");
            proxy.commitMonitorSuccess(module, monitorPoint, dimens);
        } else {
            String dimentionStr = "";
            try {
                // Same fallback as the failure path: a JSON error is logged and the success alarm
                // goes out with an empty dimension string.
                dimentionStr = JSON.toJSONString(dimens);
            } catch (Exception e) {
                LogAdapter.e(TAG, "AlarmMonitor commit success error.Because of json error:" + e.getMessage(), e);
            }
            AppMonitor.Alarm.commitSuccess(module, monitorPoint, dimentionStr);
        }
    }
}
