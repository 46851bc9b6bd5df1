/*
 * Estimates how much of an activity's screen is blank and reports that ratio when the page is
 * left. When an activity gains focus, its decor view is captured into a scaled bitmap. A
 * background coroutine then counts near-white or configured-colour pixels, and its Deferred is
 * stored under the activity's describeWithHash key. On page leave, the job is removed, awaited
 * inside the report block and wrapped in a BlankMonitorEntity. applyConfig fills the filter and
 * colour maps, and onStart registers the listeners only when the config is enabled.
 */
package com.milavan.mone.monitor.ue.blank

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.ue.blank.entity.BlankMonitorConfig
import com.milavan.mone.monitor.ue.blank.entity.BlankMonitorEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.util.ActivityListener
import app.util.ActivityMonitor
import app.util.BitmapUtil
import app.util.Logger
import app.util.MonitorPlugin
import app.util.PageListener
import app.util.ScreenInfo
import app.util.describeWithHash
import app.util.className

class BlankMonitorPlugin(private val config: BlankMonitorConfig?): MonitorPlugin(), PageListener, ActivityListener {
    private val lock = Any()
    override fun onStart() {
        // A null config or a null enable flag counts as disabled, so no listeners are registered.
        if (!(config?.enable ?: false)) {
            return
        }
        AppMethodBeat.getInstance().addListener(this)
        ActivityMonitor.register(this)
    }

    override fun getPluginName(): String = "BlankMonitorPlugin"

    override fun applyConfig() {
        config?.filterPages?.forEach {
            // Only the keys matter here; the shared lock object is a placeholder value, so these
            // maps act as sets.
            filteredPages[it] = lock
        }

        config?.blankColors?.forEach {
            // The converted values are matched against the full ARGB int that getPixel returns.
            setBlankColors[it.toInt()] = lock
        }
    }

    override fun onPageEnter(pageObj: Any) {
    }

    override fun onPageLeave(pageObj: Any) {
        // A report is sent only for unfiltered pages whose describeWithHash key was stored by
        // onActivityFocused.
        if (!filteredPages.containsKey(pageObj.className) && snapshotJobs.containsKey(pageObj.describeWithHash())) {
            Logger.report(ReportType.MONITOR_MODULE_BLANK) {
                val blankJob = snapshotJobs.remove(pageObj.describeWithHash())
                // The job stored when no coroutine scope exists is already complete with a ratio of 0.
                val blankRatio = blankJob?.await() ?: 0f
                BlankMonitorEntity(blankRatio)
            }
        }
    }

    override fun onActivityFocused(activity: Activity?) {
        activity ?: return
        if (filteredPages.containsKey(activity.className)) {
            return
        }
        // Each key gets one snapshot, so focusing the same activity again before it is left keeps
        // the first job.
        if (snapshotJobs.containsKey(activity.describeWithHash())) {
            return
        }
        // The snapshot is taken synchronously here, and only the pixel scan moves to
        // Dispatchers.Default.
        val blankJob = MoneMonitorCore.getInstance().getScope()?.let { scope ->
            val snapshot = takeSnapshot(activity)
            scope.async(Dispatchers.Default) {
                measureBlankRatio(snapshot)
            }
        }
        // With no scope, an already completed Deferred of 0 is stored so that onPageLeave still
        // reports.
        snapshotJobs[activity.describeWithHash()] = blankJob ?: CompletableDeferred(0f)

    }

    private fun measureBlankRatio(bmp: Bitmap?): Float {
        bmp ?: return 0f
        try {
            val width = bmp.width
            val height = bmp.height

            var blankCount = 0
            for (x in 0 until width) {
                for (y in 0 until height) {
                    val pixel = bmp.getPixel(x, y)

                    // A pixel is blank when all three channels reach the grey threshold, or when
                    // its exact value is a configured blank colour.
                    if ((isAboveGreyThreshold(Color.red(pixel)) && isAboveGreyThreshold(Color.green(pixel)) && isAboveGreyThreshold(Color.blue(pixel)))
                        || setBlankColors.containsKey(pixel)) {
                        blankCount++
                    }
                }
            }
            // This is the share of blank pixels. For example, 3000 blank pixels in a 100x200
            // bitmap give 3000/100/200 = 0.15.
            return blankCount.toFloat() / width.toFloat() / height.toFloat()
        } catch (exp: Exception) {
            Logger.e(TAG, "checkBlank error", exp)
            return 0f
        } finally {
            // The bitmap is recycled after the scan on every path, including the error path.
            if (bmp?.isRecycled == false) {
                bmp.recycle()
            }
        }
    }

    /**
     * 判断颜色是否在白边临界值之上
     * @param color Int 颜色
     * @return Boolean true:边框以上(相当于白色) false:边框以下(相当于黑色)
     */
    private fun isAboveGreyThreshold(color: Int) = color >= (config?.greyValue ?: 255)

    private fun takeSnapshot(activity: Activity?):Bitmap? {
        activity ?: return null
        return try {
            val view = activity.window.decorView
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val bitmap = view.drawingCache ?: return null
            val targetHeight = ScreenInfo.getHeight()
            // The bitmap is scaled to width 100 and the screen height before scanning, and the
            // drawing cache is destroyed once zoomBitmap returns.
            BitmapUtil.zoomBitmap(bitmap, 100, targetHeight).also {
                view.destroyDrawingCache()
            }
        } catch (exp: Exception) {
            Logger.e(TAG, "pageSnapshot error", exp)
            null
        }
    }

    companion object {
        const val TAG = "BlankMonitorPlugin"
    }

    /**
     * Monitor filtered page map.
     * Key: Activity name
     */
    private val filteredPages = LinkedHashMap<String, Any>()

    /**
     * set blank color.
     * Key: Color Int Value
     */
    private val setBlankColors = LinkedHashMap<Int, Any>()

    /**
     * Entries are written when an activity gains focus and removed inside the report block when
     * the page is left.
     */
    private val snapshotJobs = ConcurrentHashMap<String, Deferred<Float>?>()
}
