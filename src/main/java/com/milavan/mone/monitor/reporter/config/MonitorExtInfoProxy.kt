/*
 * Interface whose implementers supply nullable chain, product, device, user and session
 * identifiers.
 */
package com.milavan.mone.monitor.reporter.config

import androidx.annotation.Keep

@Keep
interface MonitorExtInfoProxy {

    fun chainId(): String?
    fun productCode(): String?
    fun deviceId(): String?
    fun userId(): String?
    fun sessionId(): String?
}
