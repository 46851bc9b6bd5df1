package app.util

import android.view.FrameMetrics

/** Counts the frames of a page visit: start() begins a visit, getReport() gives its counts. */
interface FrameCollector {
    fun start()
    fun onFrame(costMs: Float, metrics: FrameMetrics)
    fun getReport(): FrameReport?
}
