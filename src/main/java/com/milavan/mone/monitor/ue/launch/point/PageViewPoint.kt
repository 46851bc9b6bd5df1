/*
 * Turns Activity and Fragment lifecycle callbacks into page enter and leave events, per-page
 * timing records, and app foreground/background changes. Activities sit in weak-keyed maps, so
 * collected instances drop out. The resumed and started sets drive the background flag, and the
 * background decision waits 500 ms after the last pause so that moving between activities does not
 * count. Pages are keyed by describeWithHash: onPageEnter and onPageLeave skip repeats and forward
 * to the listener, and a PageMonitorEntity collects times until leave reports a copy. Entering a
 * FragmentActivity registers fragment callbacks so opted-in fragments follow the same path.
 */
package com.milavan.mone.monitor.ue.launch.point

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.util.Logger
import app.util.BackgroundListener
import app.util.MonitorTrackable
import app.util.ActivityLifecycleAdapter
import app.util.PageViewListener
import app.util.describeWithHash
import app.util.className
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.base.service.IPageMonitor
import com.milavan.mone.monitor.ue.launch.entity.PageMonitorEntity
import java.util.WeakHashMap

/**
 * Component name : com.milavan.mone.monitor.ue.launch.point
 */
open class PageViewPoint(
    private val pageViewListener: PageViewListener?,
    private val backgroundListener: BackgroundListener?
) : ActivityLifecycleAdapter(), PageViewListener {
    /**
     * Shared placeholder value stored in every weak map and in reportedPages; only the keys are
     * read.
     */
    private val lock: Any = Any()
    private val runningHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Posted 500 ms after the last resumed activity pauses, unless a resume removes it first. The
     * resumed check runs first because it sets backgroundPending, which the started check needs.
     */
    private val checkBackgroundRunnable: Runnable = Runnable {
        checkResumedActivities()
        checkStartedActivities()
    }

    /**
     * Values are always lock. Weak keys let an Activity that is collected without a destroy
     * callback leave these sets.
     */
    private val createdActivities: WeakHashMap<Activity, Any?> = WeakHashMap()
    private val resumedActivities: WeakHashMap<Activity, Any?> = WeakHashMap()
    private val startedActivities: WeakHashMap<Activity, Any?> = WeakHashMap()
    private val focusedActivities: WeakHashMap<Activity, Any?> = WeakHashMap()
    private val destroyedActivities: WeakHashMap<Activity, Any?> = WeakHashMap()

    /**
     * Starts true so the first resume brings the app to the foreground. That resume clears it, and
     * only the delayed check sets it again. While it is false, a stop alone cannot enter
     * background.
     */
    private var backgroundPending: Boolean = true
    /**
     * Starts true and is set again when the delayed check finds nothing started; the first later
     * start then calls enterForegroundIfBackground.
     */
    private var foregroundPending: Boolean = true

    /**
     * Timing records keyed by describeWithHash, guarded by their own monitor. getOrCreateEntity
     * creates them on demand, and page leave removes them.
     */
    private val pageEntities: HashMap<String, PageMonitorEntity> = HashMap(16)
    var currentPageName: String = BACKGROUND
        private set
    var previousPageName: String = BACKGROUND
        private set

    /**
     * Changed only inside synchronized(this), so each listener callback fires once per transition.
     */
    private var background: Boolean = true
    val isBackground: Boolean
        get() = background

    private val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                // Fragments count only when they implement MonitorTrackable and enable tracking;
                // the others are skipped in every callback.
                if (!isMonitorTrackEnabled(f)) {
                    return
                }
                getOrCreateEntity(f).pageStructureTime = SystemClock.uptimeMillis()
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                if (!isMonitorTrackEnabled(f)) {
                    return
                }
                // Pausing ends the fragment's page, which reports and discards its record.
                onPageLeave(f)
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                if (!isMonitorTrackEnabled(f)) {
                    return
                }
                // Ready time is stamped before onPageEnter, so the record is complete before the
                // page is entered.
                getOrCreateEntity(f).pageReadyTime = SystemClock.uptimeMillis()
                onPageEnter(f)
            }

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                if (!isMonitorTrackEnabled(f)) {
                    return
                }
                getOrCreateEntity(f).pageStartTime = SystemClock.uptimeMillis()
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)
            }
        }

    /**
     * Pages currently entered. An entry lives from the first onPageEnter to the matching
     * onPageLeave, so repeated enters in between change nothing.
     */
    private val reportedPages: HashMap<String, Any> = HashMap()

    override fun onPageEnter(page: Any) {
        /**
         * 去重
         */
        synchronized(reportedPages) {
            // Locks are taken in the order reportedPages, then pageEntities, the same as in
            // onPageLeave. Fragment callbacks are registered even when the enter is a repeat.
            val pageDescription = page.describeWithHash()
            if (!reportedPages.containsKey(pageDescription)) {
                // Names change only on a new enter; for example, entering A after B leaves current
                // as A and previous as B.
                previousPageName = currentPageName
                currentPageName = resolvePageName(page)

                synchronized(pageEntities) {
                    // Only Activities pass their existing record to reportEntity. After
                    // onActivityCreated it holds the structure time; after a later resume it is
                    // the empty record made by onActivityResumed.
                    if (page is Activity) {
                        pageEntities[pageDescription]?.let {
                            reportEntity(it)
                        }
                    }
                    Logger.i("UserTrack", "pageView---$pageDescription")
                }

                pageViewListener?.onPageEnter(page)
                reportedPages[pageDescription] = lock
            }

            (page as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                fragmentCallbacks,
                false
            )
        }
    }

    override fun onPageLeave(page: Any) {
        /**
         * 去重
         */
        synchronized(reportedPages) {
            val pageDescription = page.describeWithHash()
            // Pages that are not MonitorTrackable are reported by default here, unlike the
            // fragment callbacks, which skip them by default.
            val enableMonitorTrack: Boolean = (page as? MonitorTrackable)?.enableMonitorTrack() ?: true

            // A leave without a matching enter is ignored, but the fragment callbacks are still
            // unregistered below.
            if (reportedPages.containsKey(pageDescription)) {
                pageViewListener?.onPageLeave(page)
                reportedPages.remove(pageDescription)

                synchronized(pageEntities) {
                    // The record is removed whether or not it is reported, so the next enter
                    // starts a fresh one.
                    pageEntities.remove(pageDescription)?.apply {
                        pageLeaveTime = SystemClock.uptimeMillis()
                        if (enableMonitorTrack) {
                            Logger.report(ReportType.MONITOR_MODULE_PAGE) {
                                // A copy is reported with structure time falling back to start
                                // time; for example, start 200 with no structure time is sent as
                                // structure 200, start 200.
                                this@apply.copy().apply {
                                    if (pageStructureTime == null) {
                                        pageStructureTime = pageStartTime
                                    }
                                }
                            }
                        }
                    }
                    Logger.i("UserTrack", "pageLeave---$pageDescription")
                }
            }

            (page as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(
                fragmentCallbacks
            )
        }
    }

    /**
     * Receives an Activity's record on each new enter of that page; subclasses can override it.
     */
    open fun reportEntity(entity: PageMonitorEntity) {
        throw NullPointerException()
    }

    /**
     * Called from the delayed check and when the last created activity is destroyed.
     */
    private fun enterBackgroundIfIdle() {
        synchronized(this) {
            if (!background) {
                background = true
                backgroundListener?.onBackground()
            }
        }
    }

    private fun enterForegroundIfBackground() {
        synchronized(this) {
            if (background) {
                background = false
                backgroundListener?.onForeground()
            }
        }
    }

    private fun checkResumedActivities() {
        if (resumedActivities.isEmpty()) {
            backgroundPending = true
            enterBackgroundIfIdle()
        }
    }

    /**
     * Runs on every stop and from the delayed check. After Home, for example, the pause posts the
     * check, and the stop finds backgroundPending false and does nothing. 500 ms later, the check
     * enters background.
     */
    private fun checkStartedActivities() {
        if (startedActivities.isEmpty() && backgroundPending) {
            foregroundPending = true
            enterBackgroundIfIdle()
        }
    }

    private fun isMonitorTrackEnabled(origin: Any?): Boolean {
        // Defaults to false for objects that are not MonitorTrackable.
        return (origin as? MonitorTrackable)?.enableMonitorTrack() ?: false
    }

    private fun getOrCreateEntity(origin: Any): PageMonitorEntity {
        return pageEntities.run {
            // Synchronizes on pageEntities so that concurrent callers share one record per key.
            synchronized(this) {
                getOrPut(origin.describeWithHash()) {
                    PageMonitorEntity(resolvePageName(origin))
                }
            }
        }
    }

    /**
     * Proxy implements
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The first created activity brings the app to the foreground; isFirst is read before the
        // put.
        val isFirst = createdActivities.isEmpty()
        createdActivities.synchronizedInvoke { putPlaceholder(activity) }

        if (isFirst) {
            enterForegroundIfBackground()
        }

        // The record is made before onPageEnter so that call finds it and passes it to
        // reportEntity.
        getOrCreateEntity(activity)
            .pageStructureTime = SystemClock.uptimeMillis()

        onPageEnter(activity)
        // Saved state is only logged; it does not change tracking.
        savedInstanceState?.let {
            Logger.w("PageViewPoint", "${activity.describeWithHash()} onActivityCreated:$it")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying the last created activity enters background at once, without the 500 ms
        // delay.
        createdActivities.synchronizedInvoke {
            remove(activity)
            if (isEmpty()) {
                enterBackgroundIfIdle()
            }
        }

        destroyedActivities.putPlaceholder(activity)

        // An activity still marked started or resumed at destroy is dropped here so the sets stay
        // accurate.
        if (startedActivities.remove(activity) != null) {
            Logger.w(
                "PageViewPoint",
                "removed [$activity] when destroy, maybe something wrong with onStart/onStop callback"
            )
        }
        if (resumedActivities.remove(activity) != null) {
            Logger.w(
                "PageViewPoint",
                "removed [$activity] when destroy, maybe something wrong with onResume/onPause callback"
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivities.remove(activity)
        focusedActivities.remove(activity)
        // When this pause empties the resumed set, the background decision waits 500 ms so that
        // another activity's resume can cancel it.
        if (resumedActivities.isEmpty()) {
            runningHandler.postDelayed(checkBackgroundRunnable, 500)
        }
        onPageLeave(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        val isFirst = resumedActivities.isEmpty()
        resumedActivities.putPlaceholder(activity)
        // Only the first resumed activity matters. After a background it restores the foreground;
        // otherwise it cancels the pending check. For example, if A pauses and B resumes 100 ms
        // later, no transition happens.
        if (isFirst) {
            if (backgroundPending) {
                enterForegroundIfBackground()
                backgroundPending = false
            } else {
                runningHandler.removeCallbacks(checkBackgroundRunnable)
            }
        }
        // Makes sure a record exists; it carries no times yet, and a new enter hands it to
        // reportEntity.
        getOrCreateEntity(activity)
        onPageEnter(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        val isFirst = startedActivities.isEmpty()
        startedActivities.putPlaceholder(activity)
        if (isFirst && foregroundPending) {
            enterForegroundIfBackground()
        }
        // The start time goes into the record that the next resume enters.
        getOrCreateEntity(activity)
            .pageStartTime = SystemClock.uptimeMillis()
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities.remove(activity)
        // Stopping the last started activity enters background only after the delayed check has
        // set backgroundPending.
        checkStartedActivities()
    }

    private fun resolvePageName(origin: Any): String {
        // Uses the IPageMonitor name unless it is null or empty; an empty name falls back to
        // className.
        return (origin as? IPageMonitor)?.getMonitorPageName().run {
            if (isNullOrEmpty()) {
                origin.className
            } else {
                this ?: origin.className
            }
        }
    }

    private fun WeakHashMap<Activity, Any?>.putPlaceholder(activity: Activity) = put(activity, lock)

    /**
     * Runs block while holding the map's monitor, for steps that both read and change the map.
     */
    private fun <R> WeakHashMap<Activity, Any?>.synchronizedInvoke(block: WeakHashMap<Activity, Any?>.() -> R): R {
        return synchronized(this) {
            block()
        }
    }

    companion object {
        const val BACKGROUND = "background"
    }

    fun onFragmentVisibilityChanged(origin: Fragment, isHidden: Boolean) {
        if (!isMonitorTrackEnabled(origin)) {
            return
        }

        // A shown fragment has missing times filled from the ready time, then is entered. For
        // example, a fragment first shown at 900 ms with no start or structure time gets all three
        // set to 900. Hiding it leaves the page.
        if (!isHidden) {
            getOrCreateEntity(origin).apply {
                pageReadyTime = SystemClock.uptimeMillis()
                if (pageStartTime == null) {
                    pageStartTime = pageReadyTime
                }
                if (pageStructureTime == null) {
                    pageStructureTime = pageStartTime
                }
            }
            onPageEnter(origin)
        } else {
            onPageLeave(origin)
        }
    }

    open fun markActivityFocused(activity: Activity): Boolean {
        // Returns true and changes nothing if the activity is already focused; otherwise it
        // records focus, stamps ready time and returns false. Pause clears focus, so each resume
        // can be focused once.
        if (focusedActivities.containsKey(activity)) {
            Logger.w(
                "PageViewPoint",
                "${activity.describeWithHash()} onActivityFocused refused because of already focused"
            )
            return true
        }

        Logger.i("PageViewPoint", "${activity.describeWithHash()} onActivityFocused")
        focusedActivities.synchronizedInvoke { putPlaceholder(activity) }
        getOrCreateEntity(activity).pageReadyTime = SystemClock.uptimeMillis()

        return false
    }
}
