/*
 * Takes a one-time memory snapshot through ActivityManager, using the monitor core's application.
 * It records the current process's PSS in bytes and the device's available and total memory. On
 * any exception it logs the error and returns an all-zero snapshot.
 */
package com.milavan.mone.monitor.device.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.annotation.Keep
import com.milavan.mone.monitor.base.MoneMonitorCore
import app.util.Logger

/**
 * 内存信息.
 */
@Keep
class MemoryInfo(val appMemory: Long,
                 val freeMemory: Long,
                 val totalMemory: Long) {

    companion object{
        fun getSnapshot():MemoryInfo{
            return try {
                val memoryInfo = ActivityManager.MemoryInfo()
                val activityManager = MoneMonitorCore.getInstance().application.getSystemService(
                    Context.ACTIVITY_SERVICE) as ActivityManager
                // getMemoryInfo fills the passed object in place, so availMem and totalMem are
                // valid only after this call.
                activityManager.getMemoryInfo(memoryInfo)

                val memoryInfos = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
                val myMemoryInfo = memoryInfos.firstOrNull()
                // totalPss is in kilobytes, so multiplying by 1024L gives bytes, e.g. 51200 KB
                // becomes 52428800. If no entry comes back, app memory is 0.
                MemoryInfo(
                    (myMemoryInfo?.totalPss ?: 0) * 1024L,
                    memoryInfo.availMem,
                    memoryInfo.totalMem
                )
            }catch (e :Exception){
                Logger.error("MemoryInfo", "get MemoryInfo error", e)
                MemoryInfo(0,0,0)
            }
        }
    }
}
