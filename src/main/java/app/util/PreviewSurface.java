package app.util;

/**
 * The preview views implement the camera view's CameraPreview under this name.
 */
public interface PreviewSurface extends CameraPreview {
}
