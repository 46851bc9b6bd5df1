/*
 * Estimates when a process started, expressed on the uptime clock. It reads the process's start
 * time in clock ticks since boot from /proc/<pid>/stat and converts it to milliseconds using the
 * tick rate that getconf reports. Boot-based time includes deep sleep, so subtracting
 * elapsedRealtime from uptime moves the value onto the uptime clock. On Android 14 and later it
 * also logs a comparison with the platform's start time for the current process; this never
 * changes the returned value. Any failure while reading or parsing returns -1.
 */
package app.util

import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object ProcessStartTimeReader {

    private const val DEFAULT_TIME = -1L

    /**
     * Start time of process [pid] on the uptime clock, or [DEFAULT_TIME] on failure.
     */
    @Suppress("INACCESSIBLE_TYPE")
    fun getProcessStartTimeMillis(pid: Int): Long {
        try {
            val uptime: Long = android.os.SystemClock.uptimeMillis()
            val elapsedRealtimeMillis: Long = android.os.SystemClock.elapsedRealtime()

            val fileContent: String = File("/proc/" + pid + "/stat").readText()
            // start time of the process in clock ticks
            val startTimeJiffies = fileContent.split("\\s+".toRegex()).toTypedArray()[21].toLong()

            // Stays 100 if getconf fails or prints nothing. A non-numeric line throws inside the
            // inner try and also leaves 100.
            var jiffiesPerSecond = 100
            try {
                val p: Process = Runtime.getRuntime().exec("getconf CLK_TCK")
                try {
                    var reader = BufferedReader(InputStreamReader(p.inputStream, Charsets.UTF_8), 8 * 1024)
                    var line = reader.use { it.readLine() }
                    jiffiesPerSecond = line?.toInt() ?: 100
                } finally {
                    // Ends the child process whether or not the read succeeded.
                    p.destroy()
                }
            } catch (e: java.lang.Exception) {
            }
            // For example, uptime 50000, elapsedRealtime 60000 and 1500 ticks at 100 per second
            // give 50000 - 60000 + 15000 = 5000 ms. Multiplying before dividing keeps millisecond
            // precision.
            val s1 =
                uptime - elapsedRealtimeMillis + startTimeJiffies * 1000L / jiffiesPerSecond

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                    val s2 = android.os.SystemClock.uptimeMillis() - android.os.SystemClock.elapsedRealtime() +
                        android.os.Process.getStartElapsedRealtime()
                    Logger.w("ColdStartPoint", "s1:$s1; s2:$s2---${System.currentTimeMillis() - android.os.SystemClock.uptimeMillis() + s2}; dif:${s2-s1};")
                }
            } catch (e: Exception) {
                Logger.e("PageUtils", "getProcessStartTimeMillis error with compare android 14+", e)
            }
            return s1
        } catch (e: Exception) {
            Logger.e("PageUtils", "getProcessStartTimeMillis error", e)
            return DEFAULT_TIME
        }
    }
}
