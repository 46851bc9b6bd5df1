/*
 * Marker interface with no members, serving only as a type tag.
 */
package app.util;

public interface EmptyMarker {
}
