package app.util

import android.view.FrameMetrics

class FrameCollectorImpl(private val config: FrameTrackerConfig) : FrameCollector {
    private var frameCount = 0
    private var stutterFrameCount = 0
    private var slideFrameCount = 0
    private var slideStutterFrameCount = 0

    @Synchronized
    override fun start() {
        frameCount = 0
        stutterFrameCount = 0
        slideFrameCount = 0
        slideStutterFrameCount = 0
    }

    @Synchronized
    override fun onFrame(costMs: Float, metrics: FrameMetrics) {
        val stutter = costMs > config.stutterThresholdMs
        frameCount++
        if (stutter) stutterFrameCount++
        if (config.isSliding) {
            slideFrameCount++
            if (stutter) slideStutterFrameCount++
        }
    }

    @Synchronized
    override fun getReport(): FrameReport = FrameReport(slideStutterFrameCount, slideFrameCount, stutterFrameCount, frameCount)
}
