/*
 * Stand-in for the Fotoapparat camera library's camera error callback (relocated under app.util).
 */
package app.util;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {

    void onError(CameraException e);
}
