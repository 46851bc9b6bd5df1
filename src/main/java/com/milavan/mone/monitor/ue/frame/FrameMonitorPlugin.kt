/*
 * Measures frame durations of the visible page and reports stutter counts when that page is left.
 * When enabled, onCreate starts a HandlerThread and builds a GestureTracker and a
 * FrameCollectorImpl that share one FrameTrackerConfig; onStart then registers with
 * PageListenerRegistry and with the tracker. Entering a page attaches the window's frame-metrics
 * listener on that thread, and each frame feeds the collector; leaving the page detaches the
 * listener and logs the report. If onStart runs before onCreate, the tracker stays unregistered
 * and page events are ignored.
 */
package com.milavan.mone.monitor.ue.frame

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import android.view.FrameMetrics
import android.view.Window
import androidx.fragment.app.Fragment
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorConfig
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorEntity
import app.util.FrameCollector
import app.util.FrameCollectorImpl
import app.util.FrameTrackerConfig
import app.util.GestureTracker
import app.util.Logger
import app.util.MonitorPlugin
import app.util.PageListener
import app.util.PageListenerRegistry
import app.util.describeWithHash

class FrameMonitorPlugin(private val config: FrameMonitorConfig?) : MonitorPlugin(),
    Window.OnFrameMetricsAvailableListener,
    PageListener {
    private lateinit var handlerThread: HandlerThread
    private var frameCollector: FrameCollector? = null
    override fun getPluginName(): String = "FrameMonitorPlugin"
    private var frameTracker: GestureTracker? = null
    private var handler: Handler? = null

    override fun onStart() {
        if (config?.enable != true) {
            return
        }
        PageListenerRegistry.addListener(this)
        frameTracker?.register()
    }

    override fun onCreate() {
        if (config?.enable != true) {
            return
        }
        handlerThread = HandlerThread("FrameMonitorPlugin")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        frameTracker = GestureTracker()
        val trackerConfig = FrameTrackerConfig()
        frameTracker?.addListener(trackerConfig)
        frameCollector = FrameCollectorImpl(trackerConfig)
    }
    override fun onFrameMetricsAvailable(window: Window?, frameMetrics: FrameMetrics?, dropCount: Int) {
        frameMetrics?.let {
            // More than 15 digits means at least 10^15 ns, which no real frame takes.
            if (it.getMetric(FrameMetrics.GPU_DURATION).toString().length > 15) {
                //指标值异常的帧不统计
                return
            }
            //卡顿检测
            val cost = it.getMetric(FrameMetrics.TOTAL_DURATION).toFloat() / 1000000
            frameCollector?.onFrame(cost, it)
        }
    }
    override fun onPageEnter(page: Any) {
        // The handler is null until onCreate runs with the plugin enabled, and the listener needs
        // this thread.
        val handler = this.handler ?: return
        val window = findWindow(page) ?: return
        pageName = page.describeWithHash()
        // The collector is started before the listener is attached, so the first delivered frame
        // finds it already started.
        frameCollector?.start()
        window.addOnFrameMetricsAvailableListener(this, handler)
        frameTracker?.reset()
    }

    override fun onPageLeave(page: Any) {
        handler ?: return
        val window = findWindow(page) ?: return
        window.removeOnFrameMetricsAvailableListener(this)
        frameTracker?.cancel()
        // A missing collector or report yields an all-zero entity.
        Logger.report(ReportType.MONITOR_MODULE_STUTTER) {
            FrameMonitorEntity.fromReport(frameCollector?.getReport())
        }
    }
    var pageName = ""

    /**
     * A Fragment uses its context's window if that context is an Activity; otherwise this returns
     * null and the page is skipped.
     */
    private fun findWindow(page: Any?): Window? {
        return when (page) {
            is Activity -> page.window
            is Fragment -> findWindow(page.context)
            else -> null
        }
    }

}
