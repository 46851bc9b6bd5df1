/*
 * Collects page timing entities while a launch report is still pending, then emits either a
 * hot-start or a cold-start report when an activity gains focus. Pages arrive through reportEntity
 * and are kept in arrival order. markActivityFocused does nothing more when the parent's check
 * returns true or once nothing is pending. Otherwise it branches on
 * LaunchInfo.isCreatedByLaunchActivity. The hot path uses the first stored page, while the cold
 * path waits for the HOME-aliased activity and builds a page route. Both paths clear
 * coldStartPending, which stops further page collection and reporting.
 */
package com.milavan.mone.monitor.ue.launch.point

import android.app.Activity
import android.os.Process
import android.os.SystemClock
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.ue.launch.entity.HotStartMonitorEntity
import com.milavan.mone.monitor.ue.launch.entity.LaunchMonitorEntity
import com.milavan.mone.monitor.ue.launch.entity.LaunchPageAlias
import com.milavan.mone.monitor.ue.launch.entity.PageMonitorEntity
import kotlinx.coroutines.async
import app.util.BackgroundListener
import app.util.LaunchInfo
import app.util.Logger
import app.util.PageViewListener
import app.util.ProcessStartTimeReader
import app.util.className

class ColdStartPoint(
    private val launchPageAliases: Map<String, LaunchPageAlias>,
    pageViewListener: PageViewListener,
    backgroundListener: BackgroundListener
) : PageViewPoint(pageViewListener, backgroundListener) {

    companion object

    /**
     * Read by both report paths; items are stored as given and copied only when the cold-start
     * route is built.
     */
    private val pageEntities: MutableList<PageMonitorEntity> = mutableListOf()

    /**
     * Starts true and is cleared on the first hot-start decision or when the HOME-aliased activity
     * gains focus.
     */
    private var coldStartPending: Boolean = true
    fun isColdStartPending(): Boolean = coldStartPending

    override fun markActivityFocused(activity: Activity): Boolean {
        val firstFocused = super.markActivityFocused(activity)
        // The method returns true on every path, so callers cannot tell whether a report was made.
        if (firstFocused) return true
        if (!isColdStartPending()) return true
        val isCreatedByLaunchActivity = LaunchInfo.isCreatedByLaunchActivity
        if (!isCreatedByLaunchActivity) {// 热启动回头链
            coldStartPending = false
            var isFirstPage = true
            val firstPage = pageEntities.getOrNull(0)//第一个被聚焦的页面
            val callbackFrontStart: Long? = firstPage?.pageStructureTime//用户从后台切换回前台的时间戳
            // If there is no first page or it has no ready time, the current uptime is used and
            // isFirstPage becomes false.
            val callbackFrontEnd: Long = firstPage?.pageReadyTime ?: run {
                isFirstPage = false
                SystemClock.uptimeMillis()
            }
            // Without a start time only a warning is logged, but coldStartPending is already
            // false, so no later focus retries the hot report.
            if (callbackFrontStart != null) {
                Logger.report(ReportType.MONITOR_MODULE_HOT_START) { //热启动？
                    Logger.w(
                        "ColdStartPoint",
                        "hotStart---isCreatedByLaunchActivity：${LaunchInfo.isCreatedByLaunchActivity}; applicationCreateScene：${LaunchInfo.applicationCreateScene}; isFirstPage:$isFirstPage; pageRoute:${pageEntities}"
                    )
                    HotStartMonitorEntity(
                        callbackFrontStart = callbackFrontStart,
                        callbackFrontEnd = callbackFrontEnd,
                        isLaunch = true,
                        applicationCreateScene = LaunchInfo.applicationCreateScene
                    )
                }
            } else {
                Logger.w(
                    "ColdStartPoint",
                    "hotStart report error!!! callbackFrontStart:$callbackFrontStart; callbackFrontEnd:$callbackFrontEnd; firstPage:$firstPage"
                )
            }
        } else {
            val className = activity.className
            // Focus on any non-HOME activity leaves coldStartPending true, so a later focus on the
            // home page can still report.
            if (launchPageAliases[className] != LaunchPageAlias.HOME) {
                return true
            }
            coldStartPending = false
            Logger.report(ReportType.MONITOR_MODULE_COLD_START) {//冷启动
                // The process start time and the page route are computed in parallel inside the
                // report block.
                val processStartTimeMillisDeferred = async {
                    ProcessStartTimeReader.getProcessStartTimeMillis(Process.myPid())
                } //应用进程创建的时间戳(ms)

                val pageRouteDeferred = async {
                    val pageRoute = ArrayList<PageMonitorEntity>()
                    for (page in pageEntities) {
                        // Pages missing from the alias map are labelled OTHER.
                        val alias = launchPageAliases[page.pageName] ?: LaunchPageAlias.OTHER
                        val copyPage = page.copy(
                            pageAlias = alias.alias,
                        )
                        // A page with only a ready time takes it as its start and structure time,
                        // e.g. start null, structure null, ready 500 gives 500 for all three.
                        if(copyPage.pageStartTime==null&&copyPage.pageStructureTime==null&& copyPage.pageReadyTime!=null){
                            copyPage.pageStructureTime = copyPage.pageReadyTime
                            copyPage.pageStartTime = copyPage.pageReadyTime
                        }
                        // Otherwise a missing structure time falls back to the start time, which
                        // may itself be null.
                        if(copyPage.pageStructureTime==null){
                            copyPage.pageStructureTime = copyPage.pageStartTime
                        }
                        pageRoute.add(copyPage)
                        // the route ends at the first home page that has become ready
                        if (alias == LaunchPageAlias.HOME && page.pageReadyTime != null) {
                            break
                        }
                    }
                    pageRoute
                }
                val processStartTimeMillis = processStartTimeMillisDeferred.await()
                // Wall time and uptime are read back to back so that their difference serves as
                // the offset for the conversions below.
                val systemCurrTimeMillis = System.currentTimeMillis()
                val systemCurrUptimeMillis = SystemClock.uptimeMillis()
                val applicationStart =
                    uptimeToWallTime(
                        systemCurrTimeMillis,
                        systemCurrUptimeMillis,
                        LaunchInfo.applicationStartTime
                    )
                val applicationEnd =
                    uptimeToWallTime(
                        systemCurrTimeMillis,
                        systemCurrUptimeMillis,
                        LaunchInfo.applicationEndTime
                    )

                // The converted timestamps appear only in the log line; the entity below carries
                // the unconverted values.
                val systemStartStamp =
                    uptimeToWallTime(
                        systemCurrTimeMillis,
                        systemCurrUptimeMillis,
                        processStartTimeMillis
                    )
                Logger.w(
                    "ColdStartPoint",
                    "回推冷启systemStartStamp:$systemStartStamp; applicationStart:$applicationStart; applicationEnd:$applicationEnd; isCreatedByLaunchActivity：${LaunchInfo.isCreatedByLaunchActivity}; applicationCreateScene：${LaunchInfo.applicationCreateScene}; pageRoute:${pageEntities}"
                )
                // The page route is awaited last, so it runs alongside the process-start read and
                // the log call.
                LaunchMonitorEntity(
                    systemStart = processStartTimeMillis,
                    applicationStart = LaunchInfo.applicationStartTime,
                    applicationEnd = LaunchInfo.applicationEndTime,
                    pages = pageRouteDeferred.await(), isCreatedByLaunchActivity = LaunchInfo.isCreatedByLaunchActivity, applicationCreateScene = LaunchInfo.applicationCreateScene,
                )
            }
        }
        return true
    }

    override fun reportEntity(page: PageMonitorEntity) {
        // Pages arriving after the launch decision are dropped, which keeps pageEntities from
        // growing for the rest of the session.
        if (!isColdStartPending()) {
            return
        }
        pageEntities.add(page)
    }

    // converts a time on the uptime clock into a wall-clock timestamp
    private fun uptimeToWallTime(curTime: Long, curClock: Long, time: Long): Long = curTime - (curClock - time)

}
