/*
 * Holds the single on/off switch that DeviceMonitorPlugin checks before it starts any device
 * sampling.
 */
package com.milavan.mone.monitor.device

import androidx.annotation.Keep

/**
 * 用来控制DeviceMonitorPlugin模块的全局配置
 *
 */
@Keep
class DeviceMonitorConfig(
        val enable : Boolean
) {
    override fun toString(): String {
        return "DeviceMonitorConfig(enable=$enable)"
    }
}
