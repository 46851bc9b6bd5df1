/*
 * Forwards monitor success and failure reports to the MonitorService obtained from ServiceFactory,
 * looking it up again on every call. When no service is registered the report is dropped and a
 * warning is logged, with no debug check.
 */
package com.milavan.cnlogin.base.utils.ut;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.MonitorService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.HashMap;
import java.util.Map;

public class AppMonitorAdapter {
    private static final String TAG = AppMonitorAdapter.class.getSimpleName();

    public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        // Failures reported without dimensions pass null dimension values.
        commitFail(module, monitorPoint, null, errorCode, errorMsg);
    }

    public static void commitSuccess(String module, String monitorPoint) {
        // Success without dimensions passes a new empty map, because the full overload requires a
        // non-null map.
        commitSuccess(module, monitorPoint, new HashMap());
    }

    public static void commitFail(String module, String monitorPoint, Map<String, String> dimensionValues, String errorCode, String errorMsg) {
        MonitorService monitorService = ServiceFactory.getService(MonitorService.class);
        if (monitorService != null) {
            monitorService.commitMonitorAlarmFail(module, monitorPoint, dimensionValues, errorCode, errorMsg);
        } else {
            LogAdapter.w(TAG, "MonitorService is null!");
        }
    }

    public static void commitSuccess(String module, String monitorPoint, @NonNull Map<String, String> dimensionValues) {
        MonitorService monitorService = ServiceFactory.getService(MonitorService.class);
        if (monitorService != null) {
            monitorService.commitMonitorAlarmSuccess(module, monitorPoint, dimensionValues);
        } else {
            LogAdapter.w(TAG, "MonitorService is null!");
        }
    }
}
