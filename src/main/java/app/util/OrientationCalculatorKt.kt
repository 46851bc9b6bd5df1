/*
 * Turns a screen or device orientation and the camera's orientation into a rotation, using a
 * different formula for mirrored cameras. Each result is reduced by % 360 before fromDegrees maps
 * it. fromDegrees throws for any value other than 0, 90, 180, 270 or 360.
 */
package app.util

internal fun rotationForScreen(
        screenOrientation: Orientation,
        cameraOrientation: Orientation,
        cameraIsMirrored: Boolean
): Orientation {
    val screenDegrees = screenOrientation.degrees
    val cameraDegrees = cameraOrientation.degrees

    // For example, with camera 270 and screen 90, mirrored gives (360 - 0) % 360 = 0 and not
    // mirrored gives (270 - 90 + 360) % 360 = 180.
    val rotationDegrees = if (cameraIsMirrored) {
        (360 - (cameraDegrees + screenDegrees) % 360) % 360
    } else {
        (cameraDegrees - screenDegrees + 360) % 360
    }

    return rotationDegrees.fromDegrees()
}

internal fun rotationForDevice(
        deviceOrientation: Orientation,
        cameraOrientation: Orientation,
        cameraIsMirrored: Boolean
): Orientation {
    val deviceDegrees = deviceOrientation.degrees
    val cameraDegrees = cameraOrientation.degrees

    val degrees = if (cameraIsMirrored) {
        (cameraDegrees - deviceDegrees + 360) % 360
    } else {
        (cameraDegrees + deviceDegrees) % 360
    }

    // Since degrees is 0–359, this is 1–360, and 360 maps to Deg0. For example, degrees 90 gives
    // 270.
    return (360 - degrees).fromDegrees()
}

internal fun previewRotation(
        screenOrientation: Orientation,
        cameraOrientation: Orientation,
        cameraIsMirrored: Boolean
): Orientation {
    val screenDegrees = screenOrientation.degrees
    val cameraDegrees = cameraOrientation.degrees

    // Adding 720 keeps the sum non-negative. For example, not mirrored with screen 90 and camera
    // 270 gives 540 % 360 = 180.
    return if (cameraIsMirrored) {
        (720 - screenDegrees - cameraDegrees) % 360
    } else {
        (720 + screenDegrees - cameraDegrees) % 360
    }.fromDegrees()
}
