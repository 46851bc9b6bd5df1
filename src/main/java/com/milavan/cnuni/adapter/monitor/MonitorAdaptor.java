/*
 * Static wrapper over AppMonitor for stat, counter and alarm monitoring points. Every method first
 * checks that module and monitorPoint are not blank. If either is blank, it logs a warning through
 * CLog under module "CN_MONITOR" instead of calling AppMonitor. Stat commits go through
 * MonitorStatRegister first, so a known point is registered with its dimensions and measures
 * before its first commit.
 */
package com.milavan.cnuni.adapter.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.StringUtils;

public class MonitorAdaptor {
    private final static String MODULE = "CN_MONITOR";
    private final static String TAG = "MonitorServiceImpl";

    /**
     * 统计类型的监控点
     *
     * @param module          模块名
     * @param monitorPoint    监控点
     * @param dimensions      自定义维度
     * @param measures        自定义指标
     * @param dimensionValues 自定义维度值
     * @param measureValues   自定义指标值
     */
    public static void commitStat(String module, String monitorPoint,
                                  String[] dimensions, String[] measures,
                                  String[] dimensionValues, String[] measureValues) {
        if (!StringUtils.isBlank(module) && !StringUtils.isBlank(monitorPoint)) {
            // Registration runs before the commit on every call. MonitorStatRegister makes repeat
            // calls for the same pair return early, and only Page_mtop/mtopRequest triggers an
            // AppMonitor registration, which goes back through registerStatMonitor.
            MonitorStatRegister.register(module, monitorPoint);
            AppMonitor.Stat.commit(module, monitorPoint, dimensions, measures, dimensionValues, measureValues);
        } else {
            CLog.w(MODULE, TAG, "StatMonitor commit error.reason module or monitorPoint is null");
        }
    }

    /**
     * 提交计数监控
     *
     * @param module       模块名
     * @param monitorPoint 监控点名
     * @param measure      自定义参数，为 null 时不传
     * @param value        值
     */
    public static void commitMonitorCount(String module, String monitorPoint, String measure, double value) {
        if (!StringUtils.isBlank(module) && !StringUtils.isBlank(monitorPoint)) {
            // A null measure selects the counter overload without a measure argument; an empty
            // string is not null and is passed through.
            if (measure == null) {
                AppMonitor.Counter.commit(module, monitorPoint, value);
            } else {
                AppMonitor.Counter.commit(module, monitorPoint, measure, value);
            }
        } else {
            CLog.w(MODULE, TAG, "CountMonitor commit error.reason module or monitorPoint is null");
        }
    }

    /**
     * 注册统计类型的 monitor
     *
     * @param module       模块名
     * @param monitorPoint 监控点名
     * @param dimensions   自定义维度
     * @param measures     自定义指标
     */
    public static void registerStatMonitor(String module, String monitorPoint,
                                           String[] dimensions, String[] measures) {
        if (!StringUtils.isBlank(module) && !StringUtils.isBlank(monitorPoint)) {
            // MonitorStatRegister calls this for Page_mtop/mtopRequest with dimension "requestRt"
            // and measure "isApiSuccess"; the blank check repeats the one already done in
            // commitStat.
            AppMonitor.register(module, monitorPoint, dimensions, measures, false);
        } else {
            CLog.w(MODULE, TAG, "StatMonitor commit error.reason module or monitorPoint is null");
        }
    }

    /**
     * Records a failed alarm with error code, message and description. The blank check covers only
     * module and monitorPoint, so null error fields are passed on to AppMonitor.
     */
    public static void commitMonitorAlarmFail(String module, String monitorPoint,
                                              String errorCode, String errMsg, String errDescription) {
        if (!StringUtils.isBlank(module) && !StringUtils.isBlank(monitorPoint)) {
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errMsg, errDescription);
        } else {
            CLog.w(MODULE, TAG, "AlarmMonitor commit error.reason module or monitorPoint is null");
        }
    }
    /**
     * Success counterpart of commitMonitorAlarmFail, carrying a single description.
     */
    public static void commitMonitorAlarmSuccess(String module, String monitorPoint,String successDescription) {
        if (!StringUtils.isBlank(module) && !StringUtils.isBlank(monitorPoint)) {
            AppMonitor.Alarm.commitSuccess(module, monitorPoint,successDescription);
        } else {
            CLog.w(MODULE, TAG, "AlarmMonitor commit error.reason module or monitorPoint is null");
        }
    }


}
