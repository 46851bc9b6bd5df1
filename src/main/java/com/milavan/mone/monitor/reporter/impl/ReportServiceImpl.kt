/*
 * Serializes a caller's block result to JSON and stores it under "value" in a freshly built report
 * parameter map. reportWithoutSuspend runs the block on the calling thread and returns the map.
 * report runs it in the core scope and passes the map to the report strategy manager.
 */
package com.milavan.mone.monitor.reporter.impl

import com.alibaba.fastjson.JSON
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.reporter.ReporterManager
import com.milavan.mone.monitor.reporter.strategy.ReportStrategyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.util.Logger
import app.util.ReportService

class ReportServiceImpl : ReportService {

    override fun reportWithoutSuspend(
        type: ReportType,
        block: () -> Any
    ): HashMap<String, String>? {
        var params: HashMap<String, String>? = null
        try {
            params = ReporterManager.instance.apply { addAccessInfo() }.buildReportParams(type)
            val value = JSON.toJSONString(block())
            params["value"] = value
        } catch (e: Exception) {
            Logger.e("ReportServiceImpl", "reportWithoutSuspend error", e)
            // A failure while building params, running the block or serializing its result makes
            // the method return null rather than a partial map.
            params = null
        }
        return params
    }

    override fun report(type: ReportType, block: suspend CoroutineScope.() -> Any?) {
        MoneMonitorCore.getInstance().getScope()?.launch(Dispatchers.Default) {
            // The block runs in a child coroutine, so it can proceed while the report params are
            // being built.
            val deferred = async {
                block()?.let { JSON.toJSONString(it) }
            }

            val params = ReporterManager.instance.apply { addAccessInfo() }.buildReportParams(type).apply {
                val result = deferred.await()
                if (result.isNullOrEmpty()) {
                    Logger.e(
                        NAME,
                        "report value is null or empty.{type:$type,value:$result}"
                    )
                    // A null or empty result ends the whole launch, so nothing reaches the
                    // strategy manager.
                    return@launch
                }
                put("value", result)
            }

            ReportStrategyManager.instance.report(type, params)
        }
    }

    companion object {
        private const val NAME = "ReportServiceImpl"
    }
}
