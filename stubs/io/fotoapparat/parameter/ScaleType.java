/*
 * Stand-in for the Fotoapparat camera library's preview scale type.
 */
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop,
    CenterInside
}
