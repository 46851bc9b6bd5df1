/*
 * Stand-in for the Fotoapparat camera library's camera failure.
 */
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
