/*
 * Stand-in for the Fotoapparat camera library's picture/preview size (relocated under app.util).
 */
package app.util;

public final class CameraSize {

    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getArea() {
        return (long) width * height;
    }

    public float getAspectRatio() {
        return height == 0 ? 0f : (float) width / height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
