package app.util

import android.os.Process
import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/** This process's CPU usage over a short window, as a fraction of all cores (0..1); null if unreadable. */
class CpuInfo(val usage: Float?) {
    companion object {
        private const val WINDOW_MS = 200L

        suspend fun collect(): CpuInfo {
            return try {
                val cpu0 = Process.getElapsedCpuTime()
                val wall0 = SystemClock.elapsedRealtime()
                delay(WINDOW_MS)
                val cpu = Process.getElapsedCpuTime() - cpu0
                val wall = SystemClock.elapsedRealtime() - wall0
                val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
                CpuInfo(if (wall > 0) (cpu.toFloat() / wall / cores).coerceIn(0f, 1f) else null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.e("CpuInfo", "collect error", e)
                CpuInfo(null)
            }
        }
    }
}
