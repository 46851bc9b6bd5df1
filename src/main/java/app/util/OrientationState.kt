/*
 * Holds a device orientation and a screen orientation together as one immutable value.
 */
package app.util

internal data class OrientationState(
        val deviceOrientation: Orientation,
        val screenOrientation: Orientation
)
