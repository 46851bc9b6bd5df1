package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the app's activities: foreground or background (no started activity), the current and
 * previous page, and tells its listeners when the app changes between the two states.
 */
object AppStateTracker : Application.ActivityLifecycleCallbacks {
    private val listeners = CopyOnWriteArrayList<AppStateListener>()
    @Volatile private var started = 0
    @Volatile private var registeredOn: Application? = null
    @Volatile var pageName: String? = null
        private set
    @Volatile var prePageName: String? = null
        private set

    /** Hooks the tracker into the application's activity callbacks once (the monitor's application). */
    @Synchronized
    fun ensureRegistered() {
        val app = AppContextHolder.getContext()?.applicationContext as? Application ?: return
        if (registeredOn === app) return
        registeredOn?.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
        registeredOn = app
        started = 0
    }

    fun addListener(listener: AppStateListener) {
        ensureRegistered()
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    fun isInBackground(): Boolean = started == 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listeners.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) listeners.forEach { it.onBackground() }
    }

    override fun onActivityResumed(activity: Activity) {
        val name = activity.javaClass.name
        if (name != pageName) {
            prePageName = pageName
            pageName = name
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
