package app.util

import android.app.Activity
import com.milavan.mone.monitor.base.MoneMonitorCore

/**
 * Tells a page listener of every activity of the app: it enters when resumed and leaves when
 * paused.
 */
object ActivityMonitor {
    fun register(listener: PageListener) {
        MoneMonitorCore.getInstance().application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) = listener.onPageEnter(activity)

            override fun onActivityPaused(activity: Activity) = listener.onPageLeave(activity)
        })
    }
}
