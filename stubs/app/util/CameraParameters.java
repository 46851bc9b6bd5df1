/*
 * Stand-in for the Fotoapparat camera library's parameters of the opened camera (relocated under
 * app.util): what the selectors picked from what the camera offers.
 */
package app.util;

import io.fotoapparat.parameter.FpsRange;

public final class CameraParameters {

    public final LensPositions.Position lensPosition;
    public final FlashModes.Mode flashMode;
    public final CameraSize pictureResolution;
    public final FpsRange previewFpsRange;
    public final Integer sensorSensitivity;
    public final Integer jpegQuality;
    private final Zoom zoom;

    public CameraParameters(LensPositions.Position lensPosition, FlashModes.Mode flashMode,
                            CameraSize pictureResolution, FpsRange previewFpsRange,
                            Integer sensorSensitivity, Integer jpegQuality, Zoom zoom) {
        this.lensPosition = lensPosition;
        this.flashMode = flashMode;
        this.pictureResolution = pictureResolution;
        this.previewFpsRange = previewFpsRange;
        this.sensorSensitivity = sensorSensitivity;
        this.jpegQuality = jpegQuality;
        this.zoom = zoom;
    }

    public Zoom zoom() {
        return zoom;
    }

    @Override
    public String toString() {
        return "CameraParameters{lens=" + lensPosition + ", flash=" + flashMode + ", picture="
                + pictureResolution + ", fps=" + previewFpsRange + ", iso=" + sensorSensitivity
                + ", jpeg=" + jpegQuality + "}";
    }
}
