package app.util;

import android.hardware.Camera;

/**
 * The view that shows the camera preview (a SurfaceView or a TextureView).
 */
public interface CameraPreview {
    void addCallback();

    void removeCallback();

    void setDisplayHolder(Camera camera);
}
