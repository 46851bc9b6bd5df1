/*
 * Stand-in for the Fotoapparat camera library's lens position selectors (relocated under
 * app.util): each picks its lens when the device has it, else null.
 */
package app.util;

public final class LensPositions {

    public enum Position {
        BACK, FRONT, EXTERNAL
    }

    private LensPositions() {
    }

    public static SelectorFunction<Iterable<Position>, Position> backLens() {
        return FlashModes.pick(Position.BACK);
    }

    public static SelectorFunction<Iterable<Position>, Position> frontLens() {
        return FlashModes.pick(Position.FRONT);
    }

    public static SelectorFunction<Iterable<Position>, Position> externalLens() {
        return FlashModes.pick(Position.EXTERNAL);
    }
}
