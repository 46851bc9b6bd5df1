/*
 * Flow of objects that declares no members of its own.
 */
package app.util;

public final class EmptyFlow implements Flow<Object> {
}
