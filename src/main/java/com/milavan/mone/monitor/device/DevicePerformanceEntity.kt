/*
 * Carries one performance snapshot: memory, disk and brightness figures are required, while
 * battery and CPU values default to null when not given.
 */
package com.milavan.mone.monitor.device

import androidx.annotation.Keep

@Keep
class DevicePerformanceEntity(
    /* 内存使用数 */
    val appMemory: Long,
    /* 系统总可用内存 */
    val freeMemory: Long,
    /* 系统总共内存 */
    val totalMemory: Long,
    /* 应用占用磁盘空间 */
    val appDisk: Long,
    /* 系统总可用磁盘空间 */
    val freeDisk: Long,
    /* 系统总磁盘空间 */
    val totalDisk: Long,
    val batteryLevel: Float? = null,
    val batteryState: Int? = null,
    val batteryTemp: Float? = null,
    /* 亮度 */
    val brightness: Float,

    val cpuUsage: Float? = null,
)
