/*
 * Stand-in for the Fotoapparat camera library's function type (relocated under app.util): turns
 * one value into another (selectors, parameter callbacks).
 */
package app.util;

public interface Transformer<I, O> {

    O invoke(I input);
}
