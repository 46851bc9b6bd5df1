/*
 * Brings up the monitoring SDK in two steps on one shared instance. init wires the global core,
 * the service registrations, the reporter config and each plugin; start then launches the plugins
 * and the reporter. A volatile flag, set only at the end of init, gates both calls, so start does
 * nothing until init has completed and a repeated init returns early.
 */
package com.milavan.mone.monitor

import android.app.Application
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.plugin.MonitorPluginManager
import com.milavan.mone.monitor.device.DeviceMonitorPlugin
import com.milavan.mone.monitor.network.NetworkModule
import com.milavan.mone.monitor.network.mtop.MtopMonitorPlugin
import com.milavan.mone.monitor.reporter.ReporterManager
import com.milavan.mone.monitor.reporter.ReporterModule
import com.milavan.mone.monitor.ue.UeModule
import com.milavan.mone.monitor.ue.blank.BlankMonitorPlugin
import com.milavan.mone.monitor.ue.frame.FrameMonitorPlugin
import com.milavan.mone.monitor.ue.launch.PageMonitorPlugin
import kotlin.LazyThreadSafetyMode
import app.util.EmptyMonitorPlugin
import app.util.Logger
import app.util.MoneMonitorConfig

class MoneMonitor {
    @Volatile
    private var initialized = false
    fun isInitialized() = initialized

    companion object {
        /**
         * Created once on first access; SYNCHRONIZED gives concurrent first callers the same
         * object.
         */
        private val instance: Lazy<MoneMonitor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MoneMonitor()
        }
        fun getInstanceLazy(): MoneMonitor = instance.value
    }

    fun init(application: Application, config: MoneMonitorConfig): MoneMonitor {
        if (isInitialized()) {
            Logger.w("SDK", "has been initialize yet,do not init again")
            return this
        }
        // Steps run in the order written: core first, then services, then reporter config, then
        // plugins. If any step throws, for example register on a duplicate tag, the flag below is
        // never set.
        synchronized(this) {
            //1.init global config
            MoneMonitorCore.getInstance().init(application, config.env)
            //2.register services
            ReporterModule.instance.registerServices()
            UeModule.instance.registerService()
            NetworkModule.getInstance().registerService()

            //3.set reporter config and init device info
            ReporterManager.instance.setConfigAndInitDevice(config.reporterConfig)

            //register plugins here
            MonitorPluginManager.getInstance()
                .register(PageMonitorPlugin(config.pageConfig))
                .register(MtopMonitorPlugin(config.mtopConfig))
                .register(DeviceMonitorPlugin(config.deviceConfig))
                .register(FrameMonitorPlugin(config.frameConfig))
                .register(BlankMonitorPlugin(config.blankConfig))
                .register(EmptyMonitorPlugin())
            initialized = true
            Logger.w("SDK", "init success with config=$config")
        }
        // Returning the instance lets a caller chain start() directly after init.
        return this
    }

    fun start() {
        if (!isInitialized()) {
            return
        }
        //start plugins here
        MonitorPluginManager.getInstance().startAll()
        ReporterManager.instance
            .register()
    }
}
