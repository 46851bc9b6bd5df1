/*
 * Stand-in for the Fotoapparat camera library's photo (the app's shrunk copy): the encoded JPEG
 * bytes (b) a capture gave and how far they are turned.
 */
package io.fotoapparat.result;

public class Photo {

    public final byte[] b;
    public final int rotationDegrees;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        this.b = encodedImage;
        this.rotationDegrees = rotationDegrees;
    }
}
