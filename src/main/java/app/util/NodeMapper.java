/*
 * Maps a non-null SourceFile to a non-null MappedNode, combining Function with MappingFunction.
 */
package app.util;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public interface NodeMapper extends Function<SourceFile, MappedNode>, MappingFunction {
    @Override
    @NotNull
    MappedNode apply(@NotNull SourceFile file);
}
