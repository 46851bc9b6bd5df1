/*
 * Holds the single switch FrameMonitorPlugin checks before creating or starting anything.
 */
package com.milavan.mone.monitor.ue.frame.entity

import androidx.annotation.Keep

@Keep
class FrameMonitorConfig(val enable: Boolean) {
    override fun toString(): String {
        return "FrameMonitorConfig(enable=$enable)"
    }
}
