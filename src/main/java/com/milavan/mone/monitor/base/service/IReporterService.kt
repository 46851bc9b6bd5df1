/*
 * Contract for sending one report as a map of string keys to string values.
 */
package com.milavan.mone.monitor.base.service

import androidx.annotation.Keep

@Keep
interface IReporterService {
    /**
     * Reporter all results
     */
    fun reporter(data: Map<String, String>)
}
