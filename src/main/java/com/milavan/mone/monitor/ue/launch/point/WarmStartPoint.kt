/*
 * Detects warm starts: when the first activity is created and isColdStart returns false, it
 * records the uptime and sets isWarmStart. reportHotStart later reports the span from that point
 * to now and clears the flag.
 */
package com.milavan.mone.monitor.ue.launch.point

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import app.util.Logger
import app.util.ActivityLifecycleAdapter
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.ue.launch.entity.HotStartMonitorEntity

/**
 * Component name : com.milavan.mone.monitor.ue.launch.point
 */
class WarmStartPoint(private val isColdStart: () -> Boolean) : ActivityLifecycleAdapter() {
    /**
     * 判断启动是否是热启动
     */
    var isWarmStart = false
        private set

    private var backgroundSince = 0L

    /**
     * Created minus destroyed activities; zero means none are live.
     */
    private var activityCount = 0

    fun reportHotStart(
        activity: Activity,
    ) {
        isWarmStart = false
        val resumeTimestamp: Long = SystemClock.uptimeMillis()
        // If no warm start was recorded, backgroundSince is 0 and any positive uptime passes; for
        // example, 1000 then 1350 reports (1000, 1350).
        if (resumeTimestamp - backgroundSince > 0) {
            Logger.report(ReportType.MONITOR_MODULE_HOT_START) {
                HotStartMonitorEntity(backgroundSince, resumeTimestamp)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activityCount == 0 && isColdStart.invoke().not()) {
            backgroundSince = SystemClock.uptimeMillis()
            isWarmStart = true
        }

        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }
}
