package app.util

import io.fotoapparat.result.Photo
import java.io.BufferedOutputStream

/**
 * Saves this photo into [stream].
 *
 * [stream] is closed afterwards.
 */
fun Photo.writeToAndClose(stream: BufferedOutputStream) {
    writeTo(stream)
}

private fun Photo.writeTo(stream: BufferedOutputStream) {
    // use closes the stream even if write or flush throws.
    stream.use {
        it.write(b)
        it.flush()
    }
}
