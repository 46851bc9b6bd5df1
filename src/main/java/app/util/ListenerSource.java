/*
 * Generic contract for adding and removing listeners of the given type.
 */
package app.util;

public interface ListenerSource<LISTENER> {
    void addListener(LISTENER listener);

    void removeListener(LISTENER listener);
}
