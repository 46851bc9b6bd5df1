/*
 * Final Flow<Object> implementation that declares no members of its own.
 */
package app.util;

public final class NoOpHandlerB implements Flow<Object> {
}
