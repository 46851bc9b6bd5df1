/*
 * Stand-in for the Fotoapparat camera library's flash mode selectors (relocated under app.util):
 * each picks its mode when the camera offers it, else null.
 */
package app.util;

public final class FlashModes {

    public enum Mode {
        OFF, ON, AUTO, AUTO_RED_EYE, TORCH
    }

    private FlashModes() {
    }

    public static SelectorFunction<Iterable<Mode>, Mode> off() {
        return pick(Mode.OFF);
    }

    public static SelectorFunction<Iterable<Mode>, Mode> auto() {
        return pick(Mode.AUTO);
    }

    public static SelectorFunction<Iterable<Mode>, Mode> autoRedEye() {
        return pick(Mode.AUTO_RED_EYE);
    }

    public static SelectorFunction<Iterable<Mode>, Mode> torch() {
        return pick(Mode.TORCH);
    }

    static <T> SelectorFunction<Iterable<T>, T> pick(final T wanted) {
        return new SelectorFunction<Iterable<T>, T>() {
            @Override
            public T invoke(Iterable<T> offered) {
                for (T t : offered) {
                    if (t.equals(wanted)) {
                        return t;
                    }
                }
                return null;
            }
        };
    }
}
