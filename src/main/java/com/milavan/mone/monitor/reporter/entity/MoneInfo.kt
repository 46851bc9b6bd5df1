/*
 * Holds a nullable product code and device id, each defaulting to null.
 */
package com.milavan.mone.monitor.reporter.entity

import androidx.annotation.Keep

@Keep
data class MoneInfo(
    val productCode: String? = null,
    val deviceId: String? = null
)
