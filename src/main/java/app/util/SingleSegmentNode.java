/*
 * Node holding one TextSource, initially TextSource.NULL, and returning it as a new one-element
 * array on each getSegments call.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

public class SingleSegmentNode extends SegmentNode implements SegmentHolder {
    public TextSource segment = TextSource.NULL;

    public void setSegment(TextSource segment) {
        this.segment = segment;
    }

    @Override
    @NotNull
    public TextSource[] getSegments() {
        return new TextSource[]{this.segment};
    }
}
