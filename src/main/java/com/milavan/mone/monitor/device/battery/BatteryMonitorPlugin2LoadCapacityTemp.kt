/*
 * Reads the capacity value into the plugin's capacityTemp cache and overwrites whatever was cached
 * before.
 */
package com.milavan.mone.monitor.device.battery

import com.milavan.mone.monitor.base.MoneMonitorCore
import app.util.BatteryInfoProvider
import app.util.BatteryMonitorPlugin2

internal suspend fun BatteryMonitorPlugin2.loadCapacityTemp() {
    capacityTemp = BatteryInfoProvider.readCapacityTemp(MoneMonitorCore.instance.context)
}
