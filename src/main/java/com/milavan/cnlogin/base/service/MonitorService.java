/*
 * Reports monitor-point outcomes per module: failures carry an error code and message, while
 * successes require a non-null dimension map.
 */
package com.milavan.cnlogin.base.service;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MonitorService {
    void commitMonitorAlarmFail(String module, String monitorPoint, Map<String, String> dimensionMap, String errorCode, String errorMsg);
    void commitMonitorAlarmSuccess(String module, String monitorPoint, @NonNull Map<String, String> dimensionMap);
}
