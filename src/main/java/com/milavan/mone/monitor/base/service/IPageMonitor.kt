/*
 * Contract for supplying a monitored page name, which may be null.
 */
package com.milavan.mone.monitor.base.service

import androidx.annotation.Keep

@Keep
interface IPageMonitor {
    /**
     * return monitorPage name
     */
    fun getMonitorPageName(): String?
}
