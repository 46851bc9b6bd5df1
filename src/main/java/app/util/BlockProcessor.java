/*
 * Declares transforming a document node and rendering a context into output.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public interface BlockProcessor {
    @NotNull
    DocumentNode transform(@NotNull DocumentNode node);

    void render(@NotNull ProcessingContext node, @NotNull TreeNode output);
}
