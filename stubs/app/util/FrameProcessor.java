/*
 * Stand-in for the Fotoapparat camera library's preview frame processor (relocated under app.util).
 */
package app.util;

public interface FrameProcessor {

    void process(Frame frame);
}
