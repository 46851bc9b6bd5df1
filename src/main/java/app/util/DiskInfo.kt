package app.util

import android.os.Environment
import android.os.StatFs
import java.io.File

/** Disk space in bytes: the data partition's total and free space, and what the app's own files use. */
class DiskInfo(val diskTotal: Long, val diskFree: Long, val diskUsed: Long) {
    companion object {
        fun collect(): DiskInfo {
            return try {
                val stat = StatFs(Environment.getDataDirectory().path)
                val context = AppContextHolder.getContext()
                val used = context?.let { sizeOf(File(it.applicationInfo.dataDir)) } ?: 0L
                DiskInfo(stat.totalBytes, stat.availableBytes, used)
            } catch (e: Exception) {
                Logger.e("DiskInfo", "collect error", e)
                DiskInfo(0, 0, 0)
            }
        }

        private fun sizeOf(file: File): Long =
            if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
    }
}
