/*
 * Stand-in for the Fotoapparat camera library's selector type (relocated under app.util): picks one
 * of the values that the camera offers, or null when none fits.
 */
package app.util;

public interface SelectorFunction<I, O> extends Transformer<I, O> {
}
