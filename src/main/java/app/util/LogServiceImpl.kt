package app.util

import com.milavan.mone.monitor.base.service.ILogService

/** ILogService of the monitor: hands each line to the app's log proxy (the reporter config's logProxy), if one is set. */
class LogServiceImpl : ILogService {
    companion object {
        @Volatile
        @JvmStatic
        var proxy: ILogService? = null
    }

    override fun d(tag: String, msg: String) {
        proxy?.d(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        proxy?.i(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        proxy?.w(tag, msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        // the log channel's own failures stay in logcat, so a failing proxy does not feed itself
        if (tag == "ILogServiceOpen") return
        proxy?.e(tag, msg, throwable)
    }
}
