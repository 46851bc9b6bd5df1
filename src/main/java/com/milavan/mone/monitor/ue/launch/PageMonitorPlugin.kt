/*
 * Detects cold and warm starts and fans page and app-state events out to registered listeners.
 * When enabled, onStart subscribes to AppMethodBeat and registers two lazily built lifecycle
 * callbacks with the application. One is a ColdStartPoint, which is given the alias map and this
 * plugin twice; the other is a WarmStartPoint, which asks the cold point whether a cold start is
 * pending. Page names and the background state are read from the cold point. Page enter and leave
 * calls, and background and foreground calls, are forwarded to listeners added through
 * dispatchEvent and register.
 */
package com.milavan.mone.monitor.ue.launch

import android.app.Activity
import androidx.fragment.app.Fragment
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.ue.launch.point.ColdStartPoint
import com.milavan.mone.monitor.ue.launch.point.WarmStartPoint
import com.tencent.matrix.trace.core.AppMethodBeat
import app.util.AppStateListener
import app.util.FragmentCallbacks
import app.util.LaunchInfo
import app.util.Logger
import app.util.MonitorPlugin
import app.util.PageListener
import app.util.StartupListener

class PageMonitorPlugin(private val config: LaunchMonitorConfig?) : MonitorPlugin(), StartupListener,
    FragmentCallbacks, PageListener, AppStateListener {

    override fun getPluginName(): String = "PageMonitorPlugin"

    companion object {
        const val TAG = "PageMonitorPlugin"
    }



    /**
     * Built on first use, which includes reads of title or subtitle; a null config gives an empty
     * alias map.
     */
    private val coldStartPoint: Lazy<ColdStartPoint> = lazy {
        ColdStartPoint(config?.getLaunchPageAliasMap() ?: LinkedHashMap(), this, this)
    }

    private val warmStartPoint: Lazy<WarmStartPoint> = lazy {
        WarmStartPoint {
            coldStartPoint.value.isColdStartPending()
        }
    }

    private val frameListeners = mutableListOf<PageListener>()

    private val backgroundListeners = mutableListOf<AppStateListener>()




    override fun onStart() {
        if (config?.enable != true) {
            return
        }
        AppMethodBeat.getInstance().addListener(this)
        MoneMonitorCore.getInstance().application.let { app ->
            app.registerActivityLifecycleCallbacks(coldStartPoint.value)
            app.registerActivityLifecycleCallbacks(warmStartPoint.value)
        }
    }

    override fun onCreate() {
    }

    override val title: String
        get() = coldStartPoint.value.currentPageName

    override fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean) {
        coldStartPoint.value.onFragmentVisibilityChanged(fragment, visible)
    }

    override fun onPageStart(activity: Activity?) {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        // Int.MIN_VALUE means no launch scene was recorded, so focus is neither marked nor
        // reported.
        if (LaunchInfo.applicationCreateScene == Int.MIN_VALUE) {
            Logger.warn(TAG,"start up from unknown scene")
            return
        }
        // Focus is marked on the cold point first, and a warm start report follows only when the
        // warm point flags one.
        coldStartPoint.value.markActivityFocused(activity)
        if (warmStartPoint.value.isWarmStart) {
            warmStartPoint.value.reportHotStart(activity)
        }
    }

    override val subtitle: String
        get() = coldStartPoint.value.previousPageName

    /**
     * Appends without a duplicate check, so a listener added twice is called twice.
     */
    override fun dispatchEvent(listener: PageListener) {
        synchronized(frameListeners) {
            frameListeners.add(listener)
        }
    }

    override val isEnabled: Boolean
        get() = coldStartPoint.value.isBackground

    override fun register(listener: AppStateListener) {
        synchronized(backgroundListeners) {
            backgroundListeners += listener
        }
    }

    override fun onBackground() {
         // Iterates a copy, so listeners added during dispatch cause no
         // ConcurrentModificationException.
         getBackgroundListenersArray()?.forEach {
            it.onBackground()
        }
    }

    override fun onForeground(){
        getBackgroundListenersArray()?.forEach {
            it.onForeground()
        }
    }

    /**
     * Returning null for an empty list skips allocating; the copy is taken under the lock.
     */
    private fun getFrameListenersArray(): Array<PageListener>? {
        synchronized(frameListeners) {
            return if (frameListeners.isEmpty()) null else frameListeners.toTypedArray()
        }
    }

    private fun getBackgroundListenersArray(): Array<AppStateListener>? {
        synchronized(backgroundListeners) {
            return if (backgroundListeners.isEmpty()) null else backgroundListeners.toTypedArray()
        }
    }

    override fun onPageEnter(page: Any) {
        getFrameListenersArray()?.forEach {
            it.onPageEnter(page)
        }
    }

    override fun onPageLeave(page: Any) {
        getFrameListenersArray()?.forEach {
            it.onPageLeave(page)
        }
    }

}
