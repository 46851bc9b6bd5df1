/*
 * Samples device performance while the plugin runs. When a config is present and enabled, onStart
 * launches a coroutine in the core's scope that waits five seconds and then gathers memory, disk,
 * brightness and CPU figures concurrently. It reports them as one DevicePerformanceEntity and
 * repeats until stopped, and onStart also starts the memory and battery monitors. onStop cancels
 * that coroutine and stops both monitors.
 */
package com.milavan.mone.monitor.device

import com.milavan.mone.monitor.base.MoneMonitorCore
import com.milavan.mone.monitor.base.enums.ReportType
import com.milavan.mone.monitor.device.battery.BatteryMonitorPlugin3
import com.milavan.mone.monitor.device.memory.MemoryInfo
import com.milavan.mone.monitor.device.memory.MemoryMonitorPlugin
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util.AppDispatchers
import app.util.BrightnessReader
import app.util.CpuInfo
import app.util.DiskInfo
import app.util.Logger
import app.util.MonitorPlugin

/**
 * 定时获取 内存信息
 *
 * 定时获取电池信息
 *
 */
class DeviceMonitorPlugin(val config: DeviceMonitorConfig?) : MonitorPlugin() {

    /**
     * Created on first access. onStop also calls stop here, so stopping after a disabled start
     * still creates the monitor.
     */
    private val memoryMonitorPlugin : Lazy<MemoryMonitorPlugin> = lazy { MemoryMonitorPlugin() }
    private val memoryMonitor : MemoryMonitorPlugin
        get() = memoryMonitorPlugin.value

    private val batteryMonitorPlugin = lazy {  BatteryMonitorPlugin3() }

    private val batteryMonitor : BatteryMonitorPlugin3
        get() = batteryMonitorPlugin.value


    /**
     * Stays null when the config is missing or disabled, or when the core has no scope. In the
     * no-scope case the memory and battery monitors still start.
     */
    var monitorJob: Job? = null

    override fun onStart() {

        // 如果无法进行配置，或者没有启用性能模块
        if (config == null || !config.enable) {
            // Returning here also skips starting the memory and battery monitors.
            return
        }

        // 每五秒获取一次基础信息
        monitorJob = MoneMonitorCore.getInstance().getScope()?.launch {

            while (isActive) {

                // 如果已经停止了
                if (isRunning().not()) {
                    break
                }

                // The wait comes after the stop check, so the first sample lands about 5 s after
                // start. A stop cancels the poll job, ending the current wait or collection.
                delay(POLL_INTERVAL)

                Logger.report(ReportType.MONITOR_MODULE_DEVICE) {

                    // All four reads are launched before the first await, so they run concurrently
                    // and one sample takes about as long as the slowest read. Only the disk read
                    // is moved to the IO dispatcher.
                    val memoryInfoDeferred = async { MemoryInfo.getSnapshot() }

                    val diskInfoDeferred = async(AppDispatchers.io()) { DiskInfo.collect() }

                    val brightnessInfoDeferred = async { BrightnessReader.read() }

                    val cpuInfoDeferred = async { CpuInfo.collect() }

                    val memoryInfo = memoryInfoDeferred.await()

                    val diskInfo = diskInfoDeferred.await()

                    val brightnessInfo = brightnessInfoDeferred.await()

                    val cpuInfo = cpuInfoDeferred.await()

                    DevicePerformanceEntity(
                        memoryInfo.appMemory,
                        memoryInfo.freeMemory,
                        memoryInfo.totalMemory,
                        diskInfo.diskUsed,
                        diskInfo.diskFree,
                        diskInfo.diskTotal,
                        null,
                        null,
                        null,
                        brightnessInfo,
                        cpuInfo.usage)
                }
            }

            // Reached after the loop breaks because isRunning turned false, which yields "plugin".
            // "thread" covers the loop ending while the plugin still counts as running.
            val stopMsg = if (isRunning()) "thread" else "plugin"
            Logger.warn(TAG, "basic device info poll check stop because of $stopMsg stop")
        }

        // 启动内存监控模块
        memoryMonitor.start()


        // 启动耗电监控模块
        batteryMonitor.start()
    }

    /**
     * The poll job is cancelled here; onStart launches a new one.
     */
    override fun onStop() {
        monitorJob?.cancel()
        monitorJob = null

        memoryMonitor.stop()

        batteryMonitor.stop()
    }

    override fun getPluginName(): String {
        return TAG
    }

    companion object {
        const val POLL_INTERVAL = 5000L // 5s
        const val TAG = "DeviceMonitorPlugin"
    }
}
