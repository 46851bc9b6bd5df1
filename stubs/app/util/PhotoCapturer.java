/*
 * Stand-in for the Fotoapparat camera library's photo result (relocated under app.util): the taken
 * photo, saved into a file on request.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;

public class PhotoCapturer {

    private final Photo photo;
    private final Loggers.Logger logger;

    /** photo is null when the camera could not take one. */
    public PhotoCapturer(Photo photo, Loggers.Logger logger) {
        this.photo = photo;
        this.logger = logger;
    }

    /** Writes the JPEG bytes into file; the result is Unit when written, null when not. */
    public PendingResult<Unit> saveToFile(File file) {
        if (photo == null) {
            return new PendingResult<>(null);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo.b);
            out.flush();
            logger.log("Photo saved to " + file);
            return new PendingResult<>(Unit.INSTANCE);
        } catch (IOException e) {
            logger.log("Photo not saved to " + file + ": " + e);
            return new PendingResult<>(null);
        }
    }
}
