/*
 * Crops the status-bar strip off a bitmap's top and scales the rest uniformly to a target width in
 * one createBitmap call; a non-positive width or any exception returns the input unchanged.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtil {
    fun zoomBitmap(bitmap: Bitmap, scaleWidth: Int, statusBarHeight: Int): Bitmap? {
        var nBitmap = bitmap
        if (scaleWidth > 0) {
            try {
                val begin = System.currentTimeMillis()
                val w = nBitmap.width
                val h = nBitmap.height - statusBarHeight
                // E.g. 1080 wide, scaleWidth 540: scale 0.5, output 540 wide, half the cropped
                // height.
                val scale = scaleWidth.toFloat() / w
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                // Starts below the status bar and keeps every remaining row down to the bottom
                nBitmap = Bitmap.createBitmap(
                    nBitmap, 0, statusBarHeight, w, h, matrix,
                    true
                )
                "zoomBitmap: " + (System.currentTimeMillis() - begin)
            } catch (e: Exception) {
                Logger.e("BitmapUtil", "zoomBitmap error", e)
            }
        }
        return nBitmap
    }
}
