/*
 * Gathers the system and Application start and end times with the page entries seen during the
 * launch, for one launch record.
 */
package com.milavan.mone.monitor.ue.launch.entity

import androidx.annotation.Keep

/**
 * The four times default to -1, and pages to null, when not passed; the boolean and scene have no
 * default, so every caller must supply them.
 */
@Keep
class LaunchMonitorEntity(
    // 记录启动的时间
    var systemStart: Long = -1,
    var systemEnd: Long = -1,
    var applicationStart: Long = -1,
    var applicationEnd: Long = -1,
    // 启动过程中，所有的页面耗时信息
    var pages: List<PageMonitorEntity>? = null,
    /**
     * 是否是由启动页创建 Application
     */
    var isCreatedByLaunchActivity: Boolean,
    var applicationCreateScene: Int
)
