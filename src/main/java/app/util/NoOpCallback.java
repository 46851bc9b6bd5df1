/*
 * Callback type with no methods, plus a shared NULL instance for callers that need a placeholder.
 */
package app.util;

public interface NoOpCallback {
    NoOpCallback NULL = new NoOpCallback() {
    };
}
