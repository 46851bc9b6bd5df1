/*
 * Callback contract for reporting a monitor point as successful with dimension values, or as
 * failed with an error code and message.
 */
package com.milavan.cnlogin.base.utils.ut;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MonitorProxy {
    void commitMonitorSuccess(String module, String monitorPoint, @NonNull Map<String, String> dimensionValues);

    void commitMonitorFail(String module, String monitorPoint, Map<String, String> dimensionValues, String errorCode, String errorMsg);
}
