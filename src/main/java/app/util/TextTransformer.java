/*
 * Declares a text transform that works as a Function from TransformContext to TransformedText and
 * gives a non-null description.
 */
package app.util;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public interface TextTransformer extends Function<TransformContext, TransformedText>, TextProcessor {
  @NotNull
  CharSequence describe();

  @NotNull
  TransformedText transform(@NotNull TransformContext context);
}
