/*
 * Pairs each kind of report with an integer code and a string name; @Keep stops shrinkers from
 * removing or renaming it.
 */
package com.milavan.mone.monitor.base.enums

import androidx.annotation.Keep

@Keep
enum class ReportType(val type: Int, val alis: String) {
    /**
     * Codes skip 5 and 8, so a code is not the same as the ordinal: NET has ordinal 5 but code 6.
     */
    MONITOR_MODULE_COLD_START(0, "appColdStartEvent"),
    MONITOR_MODULE_HOT_START(1, "appHotStartEvent"),
    MONITOR_MODULE_DEVICE(2,"baseInfoMonitor"),
    MONITOR_MODULE_CPU(3,"cpuMetricsMonitor"),
    MONITOR_MODULE_MEMORY(4,"memoryMetricsMonitor"),
    MONITOR_MODULE_NET(6,"networkMonitor"),
    MONITOR_MODULE_STUTTER(7,"pageStutterMonitor"),
    MONITOR_MODULE_BLANK(9,"whiteScreenMonitor"),
    MONITOR_MODULE_PAGE(10,"pageTimeConsuming"),
    MONITOR_BATTERY(11,"electricMonitor"),
    LOG(12,"logInformationMonitor")
}
