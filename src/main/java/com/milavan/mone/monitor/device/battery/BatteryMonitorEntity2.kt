/*
 * Like BatteryMonitorEntity, but with nullable start and end values and no charge flag.
 */
package com.milavan.mone.monitor.device.battery

import androidx.annotation.Keep

@Keep
class BatteryMonitorEntity2(
    val start: Long?,
    val end: Long?,
    val batteryUsed: Float?,
    val currentBatteryLevel: Float?,
    val batteryUsedCapacity: Float?,
    val batteryCapacity: Float?
)
