/*
 * Builds one battery-drain record from a measured level drop, scaling the drop by the plugin's
 * cached capacityTemp. When that cache is still null, it reads the value on the IO dispatcher and
 * stores it for later calls. If that read also gives null, it returns null and no record is built.
 */
package com.milavan.mone.monitor.device.battery

import com.milavan.mone.monitor.base.MoneMonitorCore
import kotlinx.coroutines.withContext
import app.util.AppDispatchers
import app.util.BatteryInfoProvider
import app.util.BatteryMonitorPlugin2

internal suspend fun BatteryMonitorPlugin2.collect(
    startTimeTemp: Long,
    curTime: Long,
    dif: Float,
    battery: Float
): BatteryMonitorEntity2? {
    val capacityTempLocal = capacityTemp
    // The value is copied to a local so the null check and the multiplication see the same value.
    // For example, dif 2f with capacity 30f gives 60f.
    return if (capacityTempLocal != null) {
        BatteryMonitorEntity2(
            startTimeTemp, curTime,
            dif,
            battery,
            dif * capacityTempLocal, capacityTempLocal
        )
    } else {
        //仍为null时需要重新获取
        val temp =
            withContext(AppDispatchers.io()) {
                // The result is written back to the plugin so later calls take the first branch
                // without another read.
                capacityTemp =
                    BatteryInfoProvider.readCapacityTemp(MoneMonitorCore.instance.context)
                capacityTemp
            }

        if (temp != null) {
            BatteryMonitorEntity2(
                startTimeTemp,
                curTime,
                dif,
                battery,
                dif * temp,
                temp
            )
        } else null
    }
}
