/*
 * Carries one battery report; every field but the charge flag, which defaults to 0, may be null.
 */
package com.milavan.mone.monitor.device.battery

import androidx.annotation.Keep

@Keep
class BatteryMonitorEntity(
    val batteryUsed: Float?,
    val currentBatteryLevel: Float?,
    //是否已耗电 0:充电中 1:已放电
    val isCharge: Int = 0,
    val batteryUsedCapacity: Float?,
    val batteryCapacity: Float?
)
