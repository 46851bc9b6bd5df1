/*
 * Logging contract with one method per severity; e takes an optional throwable, null by default.
 */
package com.milavan.mone.monitor.base.service

import androidx.annotation.Keep

@Keep
interface ILogService {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String, throwable: Throwable? = null)
}
