/*
 * Walks a node tree, sending SpecialNode instances to visitSpecial and descending into a
 * ContainerNode's children only when accepts returns true.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public abstract class TypedNodeVisitor extends NodeVisitorBase {

    // 根据子类自定义的逻辑，判断是否应该接受给定的节点
    public abstract boolean accepts(@NotNull Node node);
    public abstract void visitSpecial(SpecialNode node);

    @Override
    public void visit(@NotNull Node node) {
        // Runs regardless of accepts, so a special node may also have its children visited.
        if (node instanceof SpecialNode)
            visitSpecial((SpecialNode) node);

        if (accepts(node)) {
            if (node instanceof ContainerNode)
                visitChildren(node);
        }
    }
}
