/*
 * Stand-in for the Fotoapparat camera library's aspect-ratio selectors.
 */
package io.fotoapparat.selector;

import java.util.ArrayList;
import java.util.List;

import app.util.CameraSize;
import app.util.SelectorFunction;

public final class AspectRatioSelectorsKt {

    private AspectRatioSelectorsKt() {
    }

    /** Standard ratio: hands the sizes of ratio 4:3 to the given selector. */
    public static SelectorFunction<Iterable<CameraSize>, CameraSize> c(
            final SelectorFunction<Iterable<CameraSize>, CameraSize> selector) {
        return new SelectorFunction<Iterable<CameraSize>, CameraSize>() {
            @Override
            public CameraSize invoke(Iterable<CameraSize> offered) {
                List<CameraSize> standard = new ArrayList<>();
                for (CameraSize size : offered) {
                    if (Math.abs(size.getAspectRatio() - 4f / 3f) < 0.01f) {
                        standard.add(size);
                    }
                }
                return selector.invoke(standard);
            }
        };
    }
}
