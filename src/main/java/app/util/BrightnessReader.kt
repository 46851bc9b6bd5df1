package app.util

import android.provider.Settings

/** Screen brightness setting as a fraction of full (0..1); -1 when it cannot be read. */
object BrightnessReader {
    fun read(): Float {
        val context = AppContextHolder.getContext() ?: return -1f
        return try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
        } catch (e: Exception) {
            -1f
        }
    }
}
