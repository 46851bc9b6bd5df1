/*
 * Holds process-wide state for the SDK: the Application, the selected Env, a weak Context
 * reference and one shared coroutine scope. init fills all of them; before it runs, reading
 * application or env throws and getScope returns null.
 */
package com.milavan.mone.monitor.base

import android.app.Application
import android.content.Context
import com.milavan.mone.monitor.base.enums.Env
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.util.Logger

/**
 * this is a tools object for global
 */
class MoneMonitorCore {
    companion object {
        private val instance: Lazy<MoneMonitorCore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MoneMonitorCore()
        }
        fun getInstance(): MoneMonitorCore = instance.value
    }

    lateinit var application: Application
        private set
    private var contextRef: WeakReference<Context>? = null
    val context: Context?
        get() = contextRef?.get()
    lateinit var env: Env
        private set

    private var scope: CoroutineScope? = null

    /**
     * Null until init runs, so callers must handle a missing scope.
     */
    fun getScope() = scope

    fun init(context: Application, env: Env) {
        application = context
        this.env = env
        contextRef = WeakReference(context)
        app.util.AppContextHolder.setContext(context)
        app.util.LaunchInfo.onApplicationCreate(context)
        //init Global scope
        scope = CoroutineScope(
            SupervisorJob()
                .plus(Dispatchers.Default)
                .plus(CoroutineErrorLogger(CoroutineExceptionHandler))
        )
    }

    /**
     * Logs any exception that reaches the global scope uncaught. It is keyed on
     * CoroutineExceptionHandler so it fills that slot in the scope's context, and SupervisorJob
     * keeps one failing child from cancelling its siblings.
     */
    class CoroutineErrorLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.e("MoneMonitorCore", "global scope catch error", exception)
        }
    }

}
