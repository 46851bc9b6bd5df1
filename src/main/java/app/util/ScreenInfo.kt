package app.util

import android.content.res.Resources

/** Screen size and device id of this device, as the monitor reports them. */
class ScreenInfo(private val width: Int, private val height: Int, private val utdid: String?) {
    fun width(): Int = width
    fun height(): Int = height
    fun utdid(): String? = utdid

    companion object {
        @JvmStatic
        fun getHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
    }
}
