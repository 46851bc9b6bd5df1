/*
 * Turns the four level-specific log calls into one abstract four-argument log that subclasses
 * implement. Each call starts a background coroutine that builds LOG-type report parameters and
 * stores a JSON object of tag, level and message under the "value" key. It then hands the tag,
 * level, message and that map to the subclass.
 */
package com.milavan.mone.monitor.reporter.impl

import android.util.Log
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.LogLevel
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.base.service.ILogService
import com.milavan.mone.monitor.reporter.ReporterManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger

@Keep
abstract class ILogServiceOpen : ILogService {

    abstract fun log(tag: String, logLevel: LogLevel, message: String, params: Map<String, String>)

    private fun log(tag: String, level: LogLevel, msg: String) {
        // If the core returns no scope, the safe call skips the launch and the message is dropped.
        MoneMonitorCore.getInstance().getScope()?.launch(Dispatchers.Default) {
            val paramsMap = mapOf(
                "tag" to tag,
                "level" to level.name,
                "msg" to msg
            )

            val map = ReporterManager.instance.apply { addAccessInfo() }.buildReportParams(ReportType.LOG)

            val value = JSON.toJSONString(paramsMap)
            map["value"] = value
            // A failure inside the subclass's log is caught here and written to Logger.
            try {
                log(tag, level, msg, map)
            } catch (e: Exception) {
                Logger.e("ILogServiceOpen", "logProxy log error", e)
            }
        }
    }

    override fun d(tag: String, msg: String) {
        log(tag, LogLevel.DEBUG, msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        // Log.getStackTraceString returns an empty string for a null throwable, so the message
        // then ends with just the newline separator.
        log(tag, LogLevel.ERROR, "$msg \n${Log.getStackTraceString(throwable)}")
    }

    override fun i(tag: String, msg: String) {
        log(tag, LogLevel.INFO, msg)
    }

    override fun w(tag: String, msg: String) {
        log(tag, LogLevel.WARN, msg)
    }
}
