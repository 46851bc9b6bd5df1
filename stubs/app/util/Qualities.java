/*
 * Stand-in for the Fotoapparat camera library's JPEG quality selector (relocated under app.util).
 */
package app.util;

public final class Qualities {

    private Qualities() {
    }

    /** Picks the given quality when the camera's range (0..100) holds it, else null. */
    public static SelectorFunction<Iterable<Integer>, Integer> jpegQuality(int quality) {
        return FlashModes.pick(quality);
    }
}
