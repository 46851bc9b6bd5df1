/*
 * Feeds activity touch events into a GestureDetector whose callbacks go through a
 * TouchDispatchListener to the added touch listeners, but only while the inherited state is idle.
 * register() adds this tracker to AppMethodBeat's listeners so that touch events reach it.
 * addListener appends to the same list that was handed to TouchDispatchListener at construction.
 */
package app.util

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.tencent.matrix.trace.core.AppMethodBeat

class GestureTracker : StateHolder(), ActivityEventListener {

    private val listeners = mutableListOf<TouchEventListener>()
    private val gestureListener = TouchDispatchListener(listeners)
    /**
     * Built at construction from the application held by MoneMonitorCore's instance.
     */
    private val gestureDetector =
        GestureDetector(MoneMonitorCore.getInstance().application, gestureListener)


    override fun onActivityDestroyed(activity: Activity?) {
        //nop
    }

    override fun onTouchEvent(activity: Activity?, ev: MotionEvent?) {
        // Any non-idle state, such as interrupted, drops the event.
        if (!isIdle) {
            return
        }

        if (ev != null) {
            gestureDetector.onTouchEvent(ev)
        }
    }

    fun addListener(listener: TouchEventListener) {
        listeners.add(listener)
    }

    fun register() {
        /**
         * register activity touch event
         */
        AppMethodBeat.getInstance().addListener(this)
    }
}
