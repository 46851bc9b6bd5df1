/*
 * Thin guards around AppMonitor for alarm, counter and stat reporting. Each method drops the call
 * with a warning log when the module or point name is blank; otherwise it forwards the arguments
 * unchanged. Stat commits first go through MonitorStatRegister, so a known module and point pair
 * has its measures registered before its first commit.
 */
package com.milavan.cnuni.adaptor.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.tools.StringUtils;

public class MonitorAdaptor {

    private static final String MODULE = "CN_MONITOR";
    private static final String TAG = "MonitorServiceImpl";

    /**
     * Only module and monitorPoint are checked; errorCode, errorMsg and arg reach AppMonitor as
     * given, null included.
     */
    public static void commitMonitorAlarmFail(String module, String monitorPoint, String errorCode, String errorMsg, String arg) {
        if (StringUtils.isBlank(module) || StringUtils.isBlank(monitorPoint)) {
            CLog.w(MODULE, TAG, "AlarmMonitor commit error.reason module or monitorPoint is null");
            return;
        }
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg, arg);
    }

    public static void commitMonitorAlarmSuccess(String module, String monitorPoint, String monitorTitle) {
        if (StringUtils.isBlank(module) || StringUtils.isBlank(monitorPoint)) {
            CLog.w(MODULE, TAG, "AlarmMonitor commit error.reason module or monitorPoint is null");
            return;
        }

        AppMonitor.Alarm.commitSuccess(module, monitorPoint, monitorTitle);

    }

    public static void commitMonitorCount(String module, String monitorPoint, String dimension, double count) {
        if (StringUtils.isBlank(module) || StringUtils.isBlank(monitorPoint)) {
            CLog.w(MODULE, TAG, "CountMonitor commit error.reason module or monitorPoint is null");
            return;
        }
        // Only null picks the overload without a dimension; an empty or blank dimension string
        // still goes to the dimension overload.
        if (null == dimension) {
            AppMonitor.Counter.commit(module, monitorPoint, count);
        } else {
            AppMonitor.Counter.commit(module, monitorPoint, dimension, count);
        }
    }

    /**
     * pageName serves as the monitor point name, and the arrays and the final false go straight to
     * AppMonitor.register.
     */
    public static void registerStatMonitor(String module, String pageName, String[] numberPart, String[] timePart) {
        if (StringUtils.isBlank(module) || StringUtils.isBlank(pageName)) {
            //如果没有modulePoint 直接return
            CLog.w(MODULE, TAG, "StatMonitor commit error.reason module or monitorPoint is null");
            return;
        }

        AppMonitor.register(module, pageName, numberPart, timePart, false);
    }

    public static void commitStat(String module, String pageName, String[] pageType, String[] pageArgs,String[] strings, String[] string1) {
        if (StringUtils.isBlank(module) || StringUtils.isBlank(pageName)) {
            //如果没有modulePoint 直接return
            CLog.w(MODULE, TAG, "StatMonitor commit error.reason module or monitorPoint is null");
            return;
        }
        //自动注册监控项
        MonitorStatRegister.register(module, pageName);
        AppMonitor.Stat.commit(module, pageName, pageType, pageArgs, strings, string1);
    }
}
