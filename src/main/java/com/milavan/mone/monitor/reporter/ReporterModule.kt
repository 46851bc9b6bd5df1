/*
 * Singleton that binds the log and report service interfaces to their implementations in
 * ServiceManager; each registerServices call registers newly created implementation instances.
 */
package com.milavan.mone.monitor.reporter

import com.milavan.mone.monitor.base.service.ILogService
import com.milavan.mone.monitor.base.service.ServiceManager
import com.milavan.mone.monitor.reporter.impl.ReportServiceImpl
import kotlin.LazyThreadSafetyMode
import app.util.LogServiceImpl
import app.util.ReportService

class ReporterModule private constructor() {

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReporterModule() }

    }

    fun registerServices() {
        ServiceManager.getInstance().registerService(ILogService::class.java, LogServiceImpl())
        ServiceManager.getInstance().registerService(ReportService::class.java, ReportServiceImpl())
    }
}
