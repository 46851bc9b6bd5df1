/*
 * Keeps the shared fields attached to every monitor report and builds the parameter map for each
 * report. setConfigAndInitDevice stores the config, sets the log proxy and fills extraInfo with
 * device, app and identity fields. addAccessInfo and addClientIp, the InfoProvider callbacks, add
 * network fields to the same concurrent map. buildReportParams starts a fresh map with page state,
 * app status, times and user and session ids, then copies all of extraInfo over it, then sets type
 * and eventSubType last. Before setConfigAndInitDevice runs, config is null, so userId and
 * sessionId come out empty and no device fields are present.
 */
package com.milavan.mone.monitor.reporter

import android.os.Build
import com.alibaba.fastjson.JSON
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.base.util.AppInfoUtil
import com.milavan.mone.monitor.reporter.config.MonitorReporterConfig
import com.milavan.mone.monitor.reporter.entity.MoneInfo
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode
import app.util.AppStateManager
import app.util.DeviceInfoUtil
import app.util.InfoProvider
import app.util.Logger
import app.util.TimeFormatter
import app.util.orUnknown

/**
 * @Description : 上报管理
 *
 *
 */
class ReporterManager private constructor() : InfoProvider {

    companion object {
        private const val TAG = "ReporterManager"

        /**
         * Created once, under synchronization, on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReporterManager() }
    }

    /**
     * Written only by setConfigAndInitDevice; readers treat null as "no proxy" and fall back to
     * empty values.
     */
    var config: MonitorReporterConfig? = null
        private set

    private val extraInfo = ConcurrentHashMap<String, String>(32)

    /**
     * The first element of the access pair is the access type and the second is the subtype; each
     * missing part becomes an empty string.
     */
    override fun addAccessInfo() {
        val accessInfo = AppStateManager.accessInfo()
        val carrier = AppStateManager.carrier().orEmpty()
        val access = accessInfo?.first.orEmpty()
        val accessSubtype = accessInfo?.second.orEmpty()
        putAllInfo(
            mapOf(
                "carrier" to carrier,
                "access" to access,
                "access_subtype" to accessSubtype
            )
        )
    }

    override fun addClientIp() {
        putInfo("client_ip", AppStateManager.clientIp().orEmpty())
    }

    fun buildReportParams(type: ReportType): HashMap<String, String> {
        val params = HashMap<String, String>()
        val pageName = AppStateManager.pageName().orUnknown()
        val prePageName = AppStateManager.prePageName().orUnknown()
        params["pageName"] = pageName
        params["prePageName"] = prePageName
        val appStatus = if (AppStateManager.isBackground()) "background" else "foreground"
        params["appStatus"] = appStatus
        val calendar = Calendar.getInstance()
        val timeStamp = System.currentTimeMillis()
        val localTime = TimeFormatter.localTime(calendar)
        val time = TimeFormatter.time(calendar)
        params["localTime"] = localTime
        params["time"] = time
        params["timeStamp"] = timeStamp.toString()
        val proxy = config?.extInfoProxy
        try {
            // If userId() throws, neither id key is set; if only sessionId() throws, userId is
            // kept.
            params["userId"] = proxy?.userId().orEmpty()
            params["sessionId"] = proxy?.sessionId().orEmpty()
        } catch (e: Exception) {
            Logger.error(TAG, "extInfoProxy getUserInfo error", e)
        }
        // Copied after the page and time fields, so an extraInfo key with the same name overwrites
        // them.
        params.putAll(commonInfo())
        // Set last, so these two keys always come from the report type and never from extraInfo.
        params["type"] = type.type.toString()
        params["eventSubType"] = type.alis
        return params
    }

    fun commonInfo(): Map<String, String> {
        // Returns the live map itself, so callers see later updates.
        return extraInfo
    }

    fun setConfigAndInitDevice(config: MonitorReporterConfig?) {
        this.config = config
        app.util.LogServiceImpl.proxy = config?.logProxy
        val deviceInfo = DeviceInfoUtil.getScreenInfo(MoneMonitorCore.getInstance().context)
        val arch = System.getProperty("os.arch")
        val proxy = this.config?.extInfoProxy
        // Falls back to an empty string when serialization fails; deviceId falls back to the
        // screen info's utdid when the proxy gives none.
        val moneInfoString = try {
            JSON.toJSONString(
                MoneInfo(
                    productCode = proxy?.productCode(),
                    deviceId = proxy?.deviceId() ?: deviceInfo?.utdid()
                )
            )
        } catch (e: Exception) {
            Logger.error(TAG, "toJsonString error with MoneInfo", e)
            ""
        }
        // Stays empty when there is no proxy, the proxy returns null, or the call throws.
        var chainId = ""
        try {
            proxy?.chainId()?.let {
                chainId = it
            }
        } catch (e: Exception) {
            Logger.error(TAG, "extInfoProxy get chainId error", e)
        }
        val appInfo = AppInfoUtil.instance
        // Repeated calls overwrite these keys. Resolution reads like "[1080 * 2340]", or "[ * ]"
        // when screen info is null.
        putAllInfo(
            mapOf(
                "utdid" to (deviceInfo?.utdid() ?: ""),
                "brand" to Build.BRAND,
                "arch" to (arch ?: ""),
                "manufacturer" to Build.MANUFACTURER,
                "deviceModel" to Build.MODEL,
                "osVersion" to Build.VERSION.RELEASE,
                "os" to "Android",
                "resolution" to "[${deviceInfo?.width() ?: ""} * ${deviceInfo?.height() ?: ""}]",
                "chainId" to chainId,
                "appkey" to appInfo.appKeyByIndex,
                "appEnv" to appInfo.envName,
                "appVersion" to appInfo.appVersion,
                "sdkVersion" to appInfo.sdkVersion,
                "eventType" to "MONE_MONITOR",
                "moneInfo" to moneInfoString,
                "isDebug" to appInfo.isDebug.toString(),
                "pid" to appInfo.pid
            )
        )
    }

    fun register() {
        AppStateManager.registerListener(this)
    }

    private fun putInfo(key: String, value: String) {
        extraInfo[key] = value
    }

    private fun putAllInfo(map: Map<String, String>) {
        extraInfo.putAll(map)
    }

}
