/*
 * Supplies a non-null name each time a thread name is requested.
 */
package app.util;

import androidx.annotation.NonNull;

public interface ThreadNameFactory {
    @NonNull
    String newThreadName();
}
