/*
 * Blank monitor settings: an enable flag, a grey value, and optional colour and page lists that
 * are null by default.
 */
package com.milavan.mone.monitor.ue.blank.entity

import androidx.annotation.Keep

@Keep
class BlankMonitorConfig(
    val enable: Boolean,
    val greyValue: Int,
    val blankColors: List<Int>? = null,
    val filterPages: List<String>? = null
) {
    override fun toString(): String {
        // Each list prints with its size, or "null" when it is absent.
        return "BlankMonitorConfig(enable=$enable, greyValue=$greyValue, blankColors=$blankColors-size=${blankColors?.size ?: "null"}, filterPages=$filterPages-size=${filterPages?.size?:"null"})"
    }
}
