/*
 * Routes power and battery broadcasts to the plugin. Plugging in calls onPowerConnected, while
 * unplugging and battery changes pass the intent itself to forwardBatteryIntent. Any other action
 * is only logged.
 */
package com.milavan.mone.monitor.device.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.BatteryMonitorPlugin2
import app.util.Logger

class BatteryMonitorPlugin2BatteryReceiver : BroadcastReceiver() {
    /**
     * Must be set before the first broadcast arrives, because each handled action reads it and an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var plugin: BatteryMonitorPlugin2

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_POWER_CONNECTED -> {
                Logger.w("BatteryMonitorPlugin", "开始充电")
                plugin.onPowerConnected()
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                Logger.w("BatteryMonitorPlugin", "结束充电")
                plugin.forwardBatteryIntent(intent)
            }
            Intent.ACTION_BATTERY_CHANGED -> {
               plugin.forwardBatteryIntent(intent)
            }
            else -> {
                Logger.w("BatteryMonitorPlugin", "异常action${intent?.action}")
            }
        }
    }
}
