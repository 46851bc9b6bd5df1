package app.util

import android.util.Log
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.base.service.ILogService
import com.milavan.mone.monitor.base.service.ServiceManager
import kotlinx.coroutines.CoroutineScope

/**
 * Monitor log and report entry: lines go to logcat and to the registered ILogService; report
 * hands a result to the registered ReportService.
 */
object Logger {
    private fun logService(): ILogService? = ServiceManager.getInstance().getService(ILogService::class.java)

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        logService()?.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        logService()?.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
        logService()?.w(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
        logService()?.e(tag, msg, throwable)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = i(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = w(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) = e(tag, msg, throwable)

    @JvmStatic
    fun error(tag: String, throwable: Throwable) = e(tag, throwable.toString(), throwable)

    /** Reports the block's result asynchronously; nothing happens before the monitor registered its ReportService. */
    fun report(type: ReportType, block: suspend CoroutineScope.() -> Any?) {
        ServiceManager.getInstance().getService(ReportService::class.java)?.report(type, block)
    }

    /** Builds the report parameters on the caller's thread without sending them. */
    fun toReportMap(type: ReportType, block: () -> Any): Map<String, String>? =
        ServiceManager.getInstance().getService(ReportService::class.java)?.reportWithoutSuspend(type, block)
}
