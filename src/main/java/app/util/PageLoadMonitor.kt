package app.util

import android.os.SystemClock
import com.milavan.mone.monitor.base.enums.ReportType

/**
 * Times an H5 page: screen created, load started, load finished. Each finished load is reported
 * through the monitor's report channel as a page report (nothing is sent before the monitor
 * registered its ReportService).
 */
class PageLoadMonitor private constructor() {
    @Volatile
    private var createTime = 0L

    @Volatile
    private var startTime = 0L

    fun onPageCreate() {
        createTime = SystemClock.uptimeMillis()
        startTime = 0L
    }

    fun onPageStart() {
        startTime = SystemClock.uptimeMillis()
    }

    fun onPageFinished(url: String?, success: Boolean, errorCode: String?, errorDesc: String?, extras: Map<String, String>?) {
        val record = buildRecord(url, success, errorCode, errorDesc, extras, SystemClock.uptimeMillis())
        Logger.report(ReportType.MONITOR_MODULE_PAGE) { record }
    }

    /** The page's load times in ms; a time whose start was not seen is -1. */
    fun buildRecord(url: String?, success: Boolean, errorCode: String?, errorDesc: String?,
                    extras: Map<String, String>?, now: Long): Map<String, Any?> {
        val record = LinkedHashMap<String, Any?>()
        record["url"] = url
        record["success"] = success
        record["errorCode"] = errorCode
        record["errorDesc"] = errorDesc
        record["loadTime"] = if (startTime > 0) now - startTime else -1L
        record["totalTime"] = if (createTime > 0) now - createTime else -1L
        extras?.let { record.putAll(it) }
        return record
    }

    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PageLoadMonitor() }

        @JvmStatic
        fun getInstance(): PageLoadMonitor = holder
    }
}
