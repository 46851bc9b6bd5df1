/*
 * Stand-in for the Fotoapparat camera library's camera order (relocated under app.util): which of
 * the device's cameras, in the order the device lists them.
 */
package app.util;

public enum CameraKind {
    First,
    Second,
    Third
}
