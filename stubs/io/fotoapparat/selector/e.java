/*
 * Stand-in for the Fotoapparat camera library's "highest value" selector (used for the sensor
 * sensitivity).
 */
package io.fotoapparat.selector;

import app.util.SelectorFunction;

public class e implements SelectorFunction<Iterable<Integer>, Integer> {

    @Override
    public Integer invoke(Iterable<Integer> offered) {
        Integer best = null;
        for (Integer value : offered) {
            if (best == null || value > best) {
                best = value;
            }
        }
        return best;
    }
}
