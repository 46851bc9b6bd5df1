/*
 * Monitors mtop network requests by adding itself to the after-filter chain of each configured
 * mtop instance and reporting each finished response whose API name is not filtered out. onStart,
 * when the config is enabled, launches a background coroutine that initializes each listed
 * instance and appends this plugin to that instance's filter manager. doAfter then runs per
 * response and skips APIs whose names initFilterMap loaded into filterMap. buildResponseMap turns
 * a response into the same report data as a map. doAfter returns "CONTINUE" on every path, so it
 * never stops the filter chain.
 */
package com.milavan.mone.monitor.network.mtop

import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.network.entity.MtopMonitorConfig
import com.milavan.mone.monitor.network.entity.MtopMonitorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mtopsdk.mtop.domain.MtopResponse
import mtopsdk.mtop.intf.Mtop
import mtopsdk.mtop.intf.MtopSetting
import app.util.AfterFilter
import app.util.DefaultFilterManager
import app.util.Logger
import app.util.MtopContext
import app.util.MtopPlugin

/**
 * @Description : mtop 请求监控插件
 *
 *
 */
class MtopMonitorPlugin(private val config: MtopMonitorConfig?) : MtopPlugin(), AfterFilter {

    private val lock = Any()
    /**
     * Used as a set of API names: every value is the same lock object and only the keys are
     * checked; the key type is nullable.
     */
    private val filterMap by lazy { HashMap<String?, Any>(16) }

    override fun getTag(): String {
        return TAG
    }

    override fun getName(): String {
        return TAG
    }

    override fun doAfter(mtopContext: MtopContext?): String {
        // Reporting needs the inherited isEnabled flag and config.enable to both be true, and a
        // non-null context.
        if (!isEnabled || mtopContext == null || config?.enable != true) {
            return "CONTINUE"
        }
        if (filterMap.containsKey(mtopContext.request?.apiName)) {
            return "CONTINUE"
        }
        // The entity is built inside the block passed to Logger.report, not before the call.
        Logger.report(ReportType.MONITOR_MODULE_NET) {
            MtopMonitorEntity.fromResponse(mtopContext.response)
        }
        return "CONTINUE"
    }

    override fun initFilterMap() {
        config?.filterList?.forEach {
            filterMap[it] = lock
        }
    }

    override fun onStart() {
        if (config?.enable != true) {
            return
        }
        val scope = MoneMonitorCore.getInstance().getScope() ?: return
        scope.launch(Dispatchers.Default) {
            for (instanceId in config.instanceIds) {
                val mtop = Mtop.instance(instanceId, MoneMonitorCore.getInstance().application)
                mtop?.checkMtopSDKInit()
                Logger.info(TAG, "mtop-[$instanceId] check init complete")
                // The init check has already run when an instance without an mtop config is
                // skipped here.
                val mtopConfig = MtopSetting.getMtopConfigByID(instanceId) ?: continue
                var fm = mtopConfig.filterManager
                if (fm == null) fm = DefaultFilterManager()
                fm.addAfter(this@MtopMonitorPlugin)
                mtopConfig.filterManager = fm
            }
        }
    }

    override fun buildResponseMap(response: MtopResponse?): Map<String, String>? {
        // A null response yields null rather than an empty map.
        return if (response == null) null
        else Logger.toReportMap(ReportType.MONITOR_MODULE_NET) {
            MtopMonitorEntity.fromResponse(response)
        }
    }

    companion object {
        const val TAG = "MtopMonitorPlugin"
    }
}
