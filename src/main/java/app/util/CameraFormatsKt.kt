/*
 * Checks that a camera preview uses NV21 and works out how many bytes one NV21 frame takes for a
 * preview size.
 */
package app.util

import android.graphics.ImageFormat
import android.hardware.Camera

internal fun Camera.Parameters.checkNv21Format() {
    requireNv21Format()
}

internal val Camera.Size.nv21BufferSize: Int
    get() = computeNv21Size()

internal fun Camera.Parameters.requireNv21Format() {
    if (previewFormat != ImageFormat.NV21) {
        throw UnsupportedOperationException("Only NV21 preview format is supported")
    }
}

internal fun Camera.Size.computeNv21Size(): Int {
    val bits = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
    // NV21 uses 12 bits per pixel, so a 640x480 frame needs 640*480*12/8 = 460800 bytes.
    val bytes = width * height * bits / 8

    return bytes
}
