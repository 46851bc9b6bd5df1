package app.util

/**
 * Frame tracking settings and the sliding state that the gesture tracker feeds: a frame drawn
 * after a scroll or fling, before the next finger down, is a slide frame.
 */
class FrameTrackerConfig : TouchEventListener {
    /** A frame that takes longer than two frames at 60 Hz is a stutter. */
    val stutterThresholdMs = 1000f / 60f * 2

    @Volatile
    var isSliding = false
        private set

    override fun onTouchDown() {
        isSliding = false
    }

    override fun onSlide() {
        isSliding = true
    }
}
