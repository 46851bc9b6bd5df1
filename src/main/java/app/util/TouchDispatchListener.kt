package app.util

import android.view.GestureDetector
import android.view.MotionEvent

/** Hands the gestures that a GestureDetector recognises on to the touch listeners. */
class TouchDispatchListener(private val listeners: List<TouchEventListener>) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        listeners.forEach { it.onTouchDown() }
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        listeners.forEach { it.onSlide() }
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        listeners.forEach { it.onSlide() }
        return true
    }
}
