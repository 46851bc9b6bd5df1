package app.util

import android.content.res.Resources

/** Screen size and device id of this device, as the monitor reports them. */
class ScreenInfo(private val width: Int, private val height: Int, private val utdid: String?) {
    fun width(): Int = width
    fun height(): Int = height
    fun utdid(): String? = utdid

    companion object {
        /** Height of the status bar, which a page snapshot leaves out (0 where the system names none). */
        @JvmStatic
        fun getHeight(): Int = Resources.getSystem().run {
            val id = getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) getDimensionPixelSize(id) else 0
        }
    }
}
