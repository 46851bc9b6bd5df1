/*
 * Holds the settings for mtop call monitoring: instance ids, an enable flag that starts true, and
 * an optional filter list.
 */
package com.milavan.mone.monitor.network.entity

import androidx.annotation.Keep

@Keep
class MtopMonitorConfig(val instanceIds: List<String>) {

    var enable: Boolean = true
    var filterList: List<String>? = null

    override fun toString(): String {
        // When filterList is unset, both the list and its size print as null.
        return "MtopMonitorConfig(instanceIds=$instanceIds-size=${instanceIds.size}, filterList=$filterList-size=${filterList?.size})"
    }
}
