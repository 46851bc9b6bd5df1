/*
 * Visitor that passes every constructor argument straight to BaseVisitor, and whose text-node
 * override only calls the base visit, so it adds no behavior of its own.
 */
package app.util;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ScopedVisitor extends BaseVisitor {
	public ScopedVisitor(ResolveContext context, BitSet scopedCodes, BitSet scopedCodeMappings, Map<Character, CharHandler> charMap, VisitOptions options, List<TextTransformer> transformers) {
		super(context,scopedCodes,scopedCodeMappings,charMap,options,transformers);
	}

	@Override
	public void visit(@NotNull TextNode node) {
		super.visit(node);
	}
}
