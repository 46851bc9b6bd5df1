/*
 * Holds process-wide core setup: a one-time init that starts the device, boot and power monitors
 * when asked, and a business name kept for reports.
 */
package com.milavan.wenger_core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.milavan.wenger_apm.utils.PowerUsageTracker;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.monitors.IoTBootStateMonitor;
import com.milavan.wenger_core.monitors.IoTDeviceStateMonitor;

public class WCore {

    private static final String TAG = "WCore";
    private static boolean isInited = false;
    private static String sReportBusiness;

    public static String getReportBusiness() {
        return sReportBusiness;
    }

    /**
     * Does nothing below API 22, and isInited then stays false. A second call after a completed
     * init is ignored, even if it passes a different enableMonitor.
     */
    public static void init(Context applicationContext, boolean enableMonitor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        if (isInited) {
            return;
        }
        if (enableMonitor) {
            IoTDeviceStateMonitor.init(applicationContext);
            IoTBootStateMonitor.init(applicationContext);
            PowerUsageTracker.init((Application) applicationContext.getApplicationContext());
        }
        isInited = true;
    }

    /**
     * A value that StringUtil.isNull rejects leaves the previous name in place.
     */
    public static void setReportBusiness(String reportBusiness) {
        if (!StringUtil.isNull(reportBusiness)) {
            sReportBusiness = reportBusiness;
        }
    }
}
