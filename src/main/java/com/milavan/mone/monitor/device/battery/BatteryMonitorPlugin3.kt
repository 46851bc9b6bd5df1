/*
 * Measures battery drain only while the device is unplugged and the app is in the foreground, and
 * reports each drop in level as a BatteryMonitorEntity2. The broadcast receiver and the app-state
 * callbacks keep the charging and inBackground flags current. Plugging in or moving to the
 * background drops the current baseline. Battery changes, unplugging and returning to the
 * foreground pass the current level to recordBatteryLevel, which holds the last level and time as
 * the baseline. onStart registers everything and onStop undoes it.
 */
package com.milavan.mone.monitor.device.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.AppDispatchers
import app.util.AppStateListener
import app.util.AppStateTracker
import app.util.BatteryInfoProvider
import app.util.Logger
import app.util.MonitorPlugin

class BatteryMonitorPlugin3 : MonitorPlugin(),
    AppStateListener {
    companion object {
        const val TAG = "BatteryMonitorPlugin"
    }

    /**
     * When either flag is true, handleBatteryIntent discards the reading.
     */
    private var charging: Boolean = false
    private var inBackground: Boolean = false
    /**
     * Zero means there is no baseline yet. It is only ever set to 1 by the first accepted reading
     * and back to 0 by resetSampling.
     */
    private var sampleCount = 0
    private var lastTime = -1L
    private var currentTime = -1L
    private var batteryLevel = 0f
    /**
     * Filled asynchronously from onStart, so an early report may find it null and read it again
     * itself.
     */
    private var capacityTemp: Float? = null

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    charging = true
                    // A drain interval cannot span a charging period, so the baseline is dropped
                    // here. The first reading after unplugging starts a new one.
                    resetSampling()
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    charging = false
                    handleBatteryIntent(intent)
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    handleBatteryIntent(intent)
                }
                else -> {
                    Logger.w(TAG, "异常action${intent?.action}")
                }
            }
        }
    }

    /**
     * 应用切换到后台
     */
    override fun onBackground() {
        inBackground = true
        resetSampling()
    }

    /**
     * 应用切换到前台
     */
    override fun onForeground() {
        inBackground = false
        // The baseline was reset on going to the background, so this reading starts a fresh one
        // unless the device is charging.
        handleBatteryIntent(BatteryInfoProvider.getBatteryIntent(MoneMonitorCore.getInstance().application))
    }

    override fun onStart() {
        AppStateTracker.addListener(this)
        // Both flags start false and are only set true here, so the state at start comes from
        // these reads.
        if (BatteryInfoProvider.isCharging(MoneMonitorCore.getInstance().context)) {
            charging = true
        }
        if (AppStateTracker.isInBackground()) {
            inBackground = true
        }
        BatteryInfoProvider.registerBatteryReceiver(
            batteryReceiver,
            MoneMonitorCore.getInstance().context
        )
        // If the core scope is null, this read is skipped and reports fall back to reading the
        // capacity themselves.
        MoneMonitorCore.getInstance().getScope()?.launch {
            capacityTemp = BatteryInfoProvider.readCapacityTemp(MoneMonitorCore.getInstance().context)
        }
    }

    override fun onStop() {
        AppStateTracker.removeListener(this)
        // The context is read through a safe call, so a null context skips unregistering.
        MoneMonitorCore.getInstance().context?.unregisterReceiver(batteryReceiver)
    }

    private fun recordBatteryLevel(level: Float, trigTime: Long) {
        // A negative level is ignored and leaves the baseline unchanged.
        if (level < 0) {
            return
        }
        if (sampleCount <= 0) {
            sampleCount = 1
            lastTime = trigTime
            batteryLevel = level
            return
        }
        // For example, baseline 80f and new level 78f give diff 2f. A diff of 0 or less changes
        // nothing, so the older level and time stay as the baseline.
        val diff = batteryLevel - level
        if (diff > 0) {// 耗电
            val startTime = lastTime
            currentTime = trigTime
            // The baseline moves before the time check. A drop within 1000 ms is therefore not
            // reported, but the next interval still starts from this reading.
            lastTime = trigTime
            batteryLevel = level
            if (trigTime - startTime <= 1000) {
                Logger.w(TAG, "掉电耗时小于1s，cost：${trigTime - startTime} ms")
                return
            }
            // The block captures vals, so later readings cannot change this report's values. With
            // diff 2f and capacity 30f the amount is 60f. If the capacity is still unknown, the
            // block reads it on the IO dispatcher and yields null if that read fails too.
            Logger.report(ReportType.MONITOR_BATTERY) {
                val capacityTempLocal = capacityTemp
                if (capacityTempLocal != null) {
                    BatteryMonitorEntity2(
                        startTime, trigTime,
                        diff,
                        level,
                        diff * capacityTempLocal, capacityTempLocal
                    )
                } else {
                    //仍为null时需要重新获取
                    val temp =
                        withContext(AppDispatchers.io()) {
                            capacityTemp =
                                BatteryInfoProvider.readCapacityTemp(MoneMonitorCore.getInstance().context)
                            capacityTemp
                        }
                    if (temp != null) {
                        BatteryMonitorEntity2(
                            startTime,
                            trigTime,
                            diff,
                            level,
                            diff * temp,
                            temp
                        )
                    } else
                        null
                }
            }
        }
    }

    private fun handleBatteryIntent(intent: Intent?) {
        // A discarded reading neither creates nor moves a baseline.
        if (charging || inBackground) {
            Logger.i(
                TAG,
                "触发collect 失败，当前为${
                    when {
                        charging && inBackground -> "充电&后台"
                        charging -> "充电"
                        else -> "后台"
                    }
                }状态"
            )
            return
        }
        // Intervals are measured as differences of wall-clock time in milliseconds.
        recordBatteryLevel(BatteryInfoProvider.readBatteryLevel(intent), System.currentTimeMillis())
    }

    private fun resetSampling() {
        // Only sampleCount decides whether a baseline exists; batteryLevel is cleared with it.
        if (sampleCount <= 0) return
        sampleCount = 0
        batteryLevel = 0f
    }

    override fun getPluginName(): String {
        return TAG
    }
}
