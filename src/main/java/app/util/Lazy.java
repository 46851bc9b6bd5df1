/*
 * Read access to a possibly deferred value, plus a check of whether that value is already
 * available.
 */
package app.util;

public interface Lazy<T> {
    public T getValue();

    public boolean isInitialized();
}
