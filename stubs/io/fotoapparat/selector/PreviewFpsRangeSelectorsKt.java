/*
 * Stand-in for the Fotoapparat camera library's preview frame-rate selectors.
 */
package io.fotoapparat.selector;

import app.util.SelectorFunction;
import io.fotoapparat.parameter.FpsRange;

public final class PreviewFpsRangeSelectorsKt {

    private PreviewFpsRangeSelectorsKt() {
    }

    /** Highest fps: the range with the highest maximum, then the highest minimum. */
    public static SelectorFunction<Iterable<FpsRange>, FpsRange> c() {
        return new SelectorFunction<Iterable<FpsRange>, FpsRange>() {
            @Override
            public FpsRange invoke(Iterable<FpsRange> offered) {
                FpsRange best = null;
                for (FpsRange range : offered) {
                    if (best == null || range.max > best.max || (range.max == best.max && range.min > best.min)) {
                        best = range;
                    }
                }
                return best;
            }
        };
    }
}
