/*
 * Holds the start and end times of a hot-start foreground callback, read through getters, plus a
 * launch flag and an optional creation scene.
 */
package com.milavan.mone.monitor.ue.launch.entity

import androidx.annotation.Keep

/**
 * 热启动监控实体
 */
@Keep
class HotStartMonitorEntity
constructor(
        private val callbackFrontStart: Long = -1L,
        private val callbackFrontEnd: Long = -1L,
        val isLaunch:Boolean = false,
        val applicationCreateScene: Int? = null,
) {

    // Returns the end time as passed in, or -1 when none was given.
    fun getCallbackFrontEnd():Long{
        return callbackFrontEnd
    }

    fun getCallbackFrontStart():Long{
        return callbackFrontStart
    }

}
