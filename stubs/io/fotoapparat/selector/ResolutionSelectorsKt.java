/*
 * Stand-in for the Fotoapparat camera library's resolution selectors.
 */
package io.fotoapparat.selector;

import app.util.CameraSize;
import app.util.SelectorFunction;

public final class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    /** Highest resolution: the size with the largest area. */
    public static SelectorFunction<Iterable<CameraSize>, CameraSize> a() {
        return new SelectorFunction<Iterable<CameraSize>, CameraSize>() {
            @Override
            public CameraSize invoke(Iterable<CameraSize> offered) {
                CameraSize best = null;
                for (CameraSize size : offered) {
                    if (best == null || size.getArea() > best.getArea()) {
                        best = size;
                    }
                }
                return best;
            }
        };
    }
}
