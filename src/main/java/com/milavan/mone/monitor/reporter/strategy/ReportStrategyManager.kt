/*
 * Runs a report through a per-type transform, then sends it through the configured report proxy.
 * It falls back to UTAnalytics when no proxy is set or the proxy throws. One lazily created
 * instance holds the strategy table, which the constructor fills once.
 */
package com.milavan.mone.monitor.reporter.strategy

import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.reporter.ReporterManager
import com.ut.mini.UTAnalytics
import com.ut.mini.internal.UTOriginalCustomHitBuilder
import app.util.DeviceReportStrategy
import app.util.Logger
import app.util.ReportStrategy

class ReportStrategyManager private constructor() {
    private val strategies = HashMap<ReportType, ReportStrategy>()

    init {
        strategies[ReportType.MONITOR_MODULE_DEVICE] = DeviceReportStrategy()
    }

    fun report(type: ReportType, input: Map<String, String>) {
        val strategy = strategies[type]
        // Types with no registered strategy send their input unchanged.
        val finalReport = if (strategy != null) {
            strategy.transform(input)
        } else {
            input
        }
        // A null result from the transform means nothing is sent.
        finalReport ?: return

        val config = ReporterManager.instance.config
        val telescope = config?.reportProxy

        // This stays false unless the proxy call returns without throwing, so it decides whether
        // the fallback below runs.
        var sendSuccess = false
        if (telescope != null) {
            try {
                telescope.reporter(finalReport)
                sendSuccess = true
            } catch (t: Exception) {
                Logger.e("ReportStrategyManager", "reportProxy.reporter error", t)
            }
        }

        // Fall back to UTAnalytics when no proxy is set or the proxy failed
        if (!sendSuccess) {
            try {
                // The page name defaults to an empty string when the report has no pageName key,
                // and the event name is the report type's string form.
                val hitBuilder = UTOriginalCustomHitBuilder(finalReport["pageName"] ?: "", 19999, "MONE_MONITOR", type.toString(), null, finalReport)
                val finalHit = hitBuilder.build()
                UTAnalytics.getInstance().defaultTracker?.send(finalHit)
            } catch (exp: Exception) {
                Logger.e("ReportStrategyManager", "use UTAnalytics send error", exp)
            }
        }
    }

    companion object {
        val instance: ReportStrategyManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReportStrategyManager()
        }
    }

}
