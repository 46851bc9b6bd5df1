/*
 * Segment node that by default reports no segments, returning the shared
 * SegmentConstants.EMPTY_SEGMENTS array, with an optional TextSource passed to the parent.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractSegmentNode extends SegmentNode {
    @Override
    @NotNull
    public TextSource[] getSegments() {
        return SegmentConstants.EMPTY_SEGMENTS;
    }

    public AbstractSegmentNode() {
    }

    public AbstractSegmentNode(TextSource textSource) {
        super(textSource);
    }
}
