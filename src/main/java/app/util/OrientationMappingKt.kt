package app.util

/**
 * Converts to absolute orientation from degrees.
 *
 * @throws IllegalArgumentException if passed non-absolute degrees.
 */
internal fun Int.fromDegrees() = when (this) {
    // 360 is accepted like 0, so a full turn maps to Deg0.
    0, 360 -> Orientation.Vertical.Deg0
    90 -> Orientation.Horizontal.Deg90
    180 -> Orientation.Vertical.Deg180
    270 -> Orientation.Horizontal.Deg270
    else -> throw IllegalArgumentException("Cannot convert $this to absolute Orientation.")
}
