/*
 * Abstract mapping from a nullable object to a nullable object; toString joins the class's simple
 * name and its hex address with @.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Mapper {
    @Nullable
    public abstract Object map(@Nullable Object obj);

    @Override
    @NotNull
    public String toString() {
        return DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexAddress(this);
    }
}
