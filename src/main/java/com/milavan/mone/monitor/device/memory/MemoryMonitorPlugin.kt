/*
 * Reports a memory snapshot when the system signals memory pressure, by registering for component
 * callbacks on the monitored application while the plugin is started. onStart and onStop must be
 * paired so the callback is added once and later removed.
 */
package com.milavan.mone.monitor.device.memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import app.util.BasePlugin
import app.util.Logger

class MemoryMonitorPlugin : BasePlugin() , ComponentCallbacks2 {

    companion object {
        const val TAG = "MemoryMonitorPlugin"
    }

    override fun onLowMemory() {
        Logger.debug("APM", "onLowMemory")
        Logger.report(ReportType.MONITOR_MODULE_MEMORY) {
            MemoryInfo.getSnapshot()
        }
    }

    /**
     * Every trim level, whatever its value, goes through the low-memory path, so each trim
     * callback produces one more report.
     */
    override fun onTrimMemory(level: Int) {
        Logger.debug("APM", "onTrimMemory $level")
        onLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onStart() {
        MoneMonitorCore.getInstance().application.registerComponentCallbacks(this);
    }

    override fun onStop() {
        MoneMonitorCore.getInstance().application.unregisterComponentCallbacks(this)
    }

    override fun getPluginName(): String {
        return TAG
    }

}
