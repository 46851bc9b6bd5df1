/*
 * Holds three mutable proxies for log output, report delivery and extra identity info, each null
 * until a caller assigns it.
 */
package com.milavan.mone.monitor.reporter.config

import androidx.annotation.Keep
import com.milavan.mone.monitor.base.service.IReporterService
import com.milavan.mone.monitor.reporter.impl.ILogServiceOpen

@Keep
class MonitorReporterConfig {

    var logProxy: ILogServiceOpen? = null
    var reportProxy: IReporterService? = null
    var extInfoProxy: MonitorExtInfoProxy? = null

    override fun toString(): String {
        return "MonitorReporterConfig(logProxy=$logProxy, reportProxy=$reportProxy, extInfoProxy=$extInfoProxy)"
    }
}
