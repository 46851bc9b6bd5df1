package app.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.SystemClock

/**
 * How this process started, on the uptime clock: from the process start to the monitor's start in
 * Application.onCreate, and whether its first activity was the launcher's (a cold start from the
 * launcher) or another one (opened from a link, a notification or another app).
 */
object LaunchInfo {
    /** No activity has been created in this process yet. */
    const val SCENE_UNKNOWN = Int.MIN_VALUE
    const val SCENE_LAUNCH_ACTIVITY = 1
    const val SCENE_OTHER_ACTIVITY = 2

    @Volatile
    var applicationStartTime: Long = -1L
        private set

    @Volatile
    var applicationEndTime: Long = -1L
        private set

    @Volatile
    var applicationCreateScene: Int = SCENE_UNKNOWN
        private set

    val isCreatedByLaunchActivity: Boolean
        get() = applicationCreateScene == SCENE_LAUNCH_ACTIVITY

    private var application: Application? = null

    /** Called from the monitor's start (once per Application); the first activity created afterwards sets the scene. */
    fun onApplicationCreate(application: Application) {
        if (this.application === application) {
            return
        }
        this.application = application
        applicationCreateScene = SCENE_UNKNOWN
        applicationEndTime = SystemClock.uptimeMillis()
        applicationStartTime = ProcessStartTimeReader.getProcessStartTimeMillis(Process.myPid())
            .takeIf { it in 1..applicationEndTime } ?: applicationEndTime
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                application.unregisterActivityLifecycleCallbacks(this)
                val intent = activity.intent
                val fromLauncher = intent != null && Intent.ACTION_MAIN == intent.action &&
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                applicationCreateScene = if (fromLauncher) SCENE_LAUNCH_ACTIVITY else SCENE_OTHER_ACTIVITY
            }
        })
    }
}
