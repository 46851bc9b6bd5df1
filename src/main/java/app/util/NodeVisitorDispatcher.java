/*
 * Binds a node class to a NodeVisitor through AdaptingHandler and forwards each dispatchVisit
 * call, with its context and output, to that visitor.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public class NodeVisitorDispatcher<N extends Node> extends AdaptingHandler<N, NodeVisitorDispatcher.NodeVisitor<N>> {

    /**
     * The raw cast lets any Node reach visitNode without a check against N, so callers must pass
     * nodes of the class given to the constructor.
     */
    public void dispatchVisit(@NotNull Node node, @NotNull VisitContext context, @NotNull MarkdownOutput markdown) {
        ((NodeVisitor) getAdapter()).visitNode(node, context, markdown);
    }


    public interface NodeVisitor<N extends Node> extends NodeAdapter<N> {
        void visitNode(@NotNull N node, @NotNull VisitContext context, @NotNull MarkdownOutput markdown);
    }

    public NodeVisitorDispatcher(@NotNull Class<N> classType, @NotNull NodeVisitor<N> visitor) {
        super(classType, visitor);
    }
}
