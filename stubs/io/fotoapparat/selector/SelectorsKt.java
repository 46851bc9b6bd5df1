/*
 * Stand-in for the Fotoapparat camera library's selector combinators.
 */
package io.fotoapparat.selector;

import app.util.SelectorFunction;

public final class SelectorsKt {

    private SelectorsKt() {
    }

    /** First available: the first selector's pick that is not null. */
    @SafeVarargs
    public static <T> SelectorFunction<Iterable<T>, T> d(final SelectorFunction<Iterable<T>, T>... selectors) {
        return new SelectorFunction<Iterable<T>, T>() {
            @Override
            public T invoke(Iterable<T> offered) {
                for (SelectorFunction<Iterable<T>, T> selector : selectors) {
                    T picked = selector.invoke(offered);
                    if (picked != null) {
                        return picked;
                    }
                }
                return null;
            }
        };
    }
}
