/*
 * Polls the battery level in a loop while the scope is active and stores each reading in a
 * five-slot ring kept on the plugin. When the last slot is filled and capacity is known, it
 * reports the level drop from the first slot to the last, scaled by capacity, but only if that
 * drop is not negative, and then clears the charging flag. Capacity is first loaded in a
 * separately launched coroutine, and every poll retries loading it on the main dispatcher until it
 * is set.
 */
package com.milavan.mone.monitor.device.battery

import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.BatteryInfoProvider
import app.util.BatteryMonitorPlugin
import app.util.Logger

// Number of battery level samples kept per reporting round
private const val POLL_LENGTH = 5

private const val LOG_TAG = "BatteryMonitorPlugin"

internal class BatteryMonitorPluginOnStart1(private val plugin: BatteryMonitorPlugin) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            plugin.batteryCapacity = BatteryInfoProvider.createInfo(
                MoneMonitorCore.instance.context
            )
        }
        while (scope.isActive) {
            // From 4 the index wraps to 0, so slot 4 is the last one filled in each round.
            plugin.pollIndex = (plugin.pollIndex + 1) % POLL_LENGTH
            plugin.levels[plugin.pollIndex] =
                BatteryInfoProvider.batteryLevel(MoneMonitorCore.instance.context)
            // Once any poll in a round sees a charge status below 2, charging stays true until the
            // round ends.
            plugin.isCharging = plugin.isCharging || BatteryInfoProvider.chargeStatus(
                MoneMonitorCore.instance.context
            ) < 2

            if (plugin.pollIndex == POLL_LENGTH - 1 && plugin.batteryCapacity != null) {
                val cap = plugin.batteryCapacity ?: -1f
                val inCharge = plugin.isCharging
                // The copy keeps later writes to the ring from changing the values used here.
                val levelArr = plugin.levels.copyOf()
                // Example: levels 80, 79, 79, 78, 77 give a diff of 3; a rising level gives a
                // negative diff, which is only logged.
                val diff = levelArr[0] - levelArr[POLL_LENGTH - 1]

                if (diff >= 0) {
                    Logger.report(ReportType.MONITOR_BATTERY) {
                        // Used capacity is capacity times diff, for example 4000 times 3 gives
                        // 12000.
                        BatteryMonitorEntity(
                            diff,
                            levelArr[POLL_LENGTH - 1],
                            if (inCharge) 0 else 1,
                            cap * diff,
                            cap
                        )
                    }

                } else {
                    Logger.info(LOG_TAG, "battery info drop because of inCharge")
                }
                plugin.isCharging = false
            } else if (plugin.batteryCapacity == null) {
                // This runs on every poll while capacity is null, including a poll that fills slot
                // 4.
                withContext(Dispatchers.Main) {
                    plugin.batteryCapacity = BatteryInfoProvider.createInfo(
                        MoneMonitorCore.instance.context
                    )
                }
            }
        }
        Logger.info(LOG_TAG, "battery info poll check stop because of ")
    }
}
