package app.util;

/**
 * A listener that ListenerRegistry holds.
 */
public interface Listener {
}
