/*
 * Segment node that lists five segments in order: lead, first, second, third and trail. The
 * three-argument constructor passes its segments to the parent and then attaches the second one.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public class SegmentBundle extends SegmentBase {
    @Override
    @NotNull
    public TextSource[] getSegments() {
        return new TextSource[]{leadSegment, firstSegment, secondSegment, thirdSegment, trailSegment};
    }

    public SegmentBundle() {
    }

    public SegmentBundle(TextSource first, TextSource second, TextSource third) {
        super(first, second, third);
        attachSegment(second);
    }
}
