package app.util

import android.content.Context
import com.ut.device.UTDevice

object DeviceInfoUtil {
    /** Null without a context or when the display cannot be read. */
    fun getScreenInfo(context: Context?): ScreenInfo? {
        context ?: return null
        return try {
            val metrics = context.resources.displayMetrics
            ScreenInfo(metrics.widthPixels, metrics.heightPixels, UTDevice.getUtdid(context))
        } catch (e: Exception) {
            Logger.e("DeviceInfoUtil", "getScreenInfo error", e)
            null
        }
    }
}
