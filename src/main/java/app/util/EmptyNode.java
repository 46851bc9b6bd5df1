package app.util;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Block that has no segments of its own.
 */
public class EmptyNode extends SegmentNode {

    public EmptyNode() {}

    @NotNull
    @Override
    public TextSource[] getSegments() {
        // Always the shared empty constant, whatever segments were passed to the constructor.
        return TreeNode.EMPTY_SEGMENTS;
    }

    public EmptyNode(TextSource chars, List<TextSource> segments) {
        super(chars, segments);
    }
}
