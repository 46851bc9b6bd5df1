/*
 * Stand-in for the Fotoapparat camera library's preview frame (relocated under app.util). The
 * stand-in camera has no sensor, so it hands no frames to the frame processor.
 */
package app.util;

public final class Frame {

    private Frame() {
    }
}
