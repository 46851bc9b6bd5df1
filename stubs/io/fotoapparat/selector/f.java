/*
 * Stand-in for the Fotoapparat camera library's camera selector by order: picks the lens that the
 * device lists at the kind's place (First, Second, Third), or null when it has fewer.
 */
package io.fotoapparat.selector;

import app.util.CameraKind;
import app.util.LensPositions;
import app.util.SelectorFunction;

public class f implements SelectorFunction<Iterable<LensPositions.Position>, LensPositions.Position> {

    private final CameraKind kind;

    public f(CameraKind kind) {
        this.kind = kind;
    }

    @Override
    public LensPositions.Position invoke(Iterable<LensPositions.Position> offered) {
        int index = 0;
        for (LensPositions.Position position : offered) {
            if (index++ == kind.ordinal()) {
                return position;
            }
        }
        return null;
    }
}
