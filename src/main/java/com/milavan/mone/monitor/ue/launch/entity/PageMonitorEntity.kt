/*
 * Describes one page, identified by its name, with an optional alias and optional timestamps for
 * structure, start, ready and leave.
 */
package com.milavan.mone.monitor.ue.launch.entity

import androidx.annotation.Keep

/*
 * 页面监控实体
 */
@Keep
data class PageMonitorEntity(
    // 页面名
    val pageName : String,
    // 页面别名
    var pageAlias : String? = null,
    // 页面结构化时间
    var pageStructureTime : Long? = null,
    // 页面开始时间
    var pageStartTime : Long? = null,
    // 页面 Ready 时间
    var pageReadyTime : Long? = null,
    // 页面离开时间
    var pageLeaveTime : Long? = null,
) {

    /**
     * The text shows the name and four times but omits pageAlias, so two entries differing only in
     * alias print alike, though data-class equality still tells them apart.
     */
    override fun toString(): String {
        return "PageMonitorEntity(pageName='$pageName', pageStructureTime=$pageStructureTime, pageStartTime=$pageStartTime, pageReadyTime=$pageReadyTime, pageLeaveTime=$pageLeaveTime)"
    }
}
