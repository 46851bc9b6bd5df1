/*
 * Character sequence built from a segment tree over a root text, holding an index window of
 * startOffset, endOffset and segmentLength into those segments. fromBuilder creates the first
 * instance from a segment builder, and subSequence creates narrower windows that share the same
 * segments object. Character access and base mapping go through getSegmentAt, which keeps the last
 * segment found in a per-thread cache, so nearby reads can skip a fresh tree lookup.
 */
package app.util;

import com.vladsch.flexmark.util.sequence.BasedOptionsHolder;
import com.vladsch.flexmark.util.sequence.builder.ISegmentBuilder;
import com.vladsch.flexmark.util.sequence.builder.tree.Segment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SegmentedSequence extends SegmentedSequenceBase {

    /**
     * The cache is per instance and per thread, so concurrent readers never overwrite each other's
     * segment, and it starts null until the first lookup.
     */
    public final ThreadLocal<CachedSegment> cachedSegment = new ThreadLocal<>();
    public final com.vladsch.flexmark.util.sequence.builder.tree.b segments;
    public final int startOffset;
    public final int endOffset;
    public final int segmentLength;

    /**
     * A whole-tree window: both offsets are zero, and segmentLength comes from the segments object
     * itself.
     */
    public SegmentedSequence(TextSource base, int index, int offset, int Length, @NotNull com.vladsch.flexmark.util.sequence.builder.tree.b segments) {
        super(base,index, offset, Length);
        this.segments = segments;
        this.startOffset = 0;
        this.endOffset = 0;
        this.segmentLength = segments.B();
    }

    /**
     * Optional statistics are recorded only when the base enables F_COLLECT_SEGMENTED_STATS and
     * also supplies a non-null stats holder, and the size figure weights the first array's length
     * by four. The result is anchored to the base's root sequence.
     */
    public static SegmentedSequence fromBuilder(@NotNull TextSource base, ISegmentBuilder<?> builder) {
        com.vladsch.flexmark.util.sequence.builder.tree.b segments = com.vladsch.flexmark.util.sequence.builder.tree.b.d(builder.k0(), builder.p());
        if (base.hasOption(BasedOptionsHolder.F_COLLECT_SEGMENTED_STATS)) {
            SegmentStats m = base.getOption(BasedOptionsHolder.SEGMENTED_STATS);
            if (m != null) m.record(builder.X(), builder.length(), segments.x().length * 4 + segments.s().length);
        }
        return new SegmentedSequence(base.getBaseSequence(), builder.s(), builder.n(), builder.length(), segments);
    }

    @Override
    public int mapToBase(int index) {
        // An index equal to the length is accepted so that the end position can be mapped, through
        // the segment that holds the last character. Any text that is not a TextSource has no base
        // position and yields -1.
        if (index == sequenceLength) {
            CachedSegment cs = getSegmentAt(index - 1);
            if (cs.text instanceof TextSource) return ((TextSource) cs.text).mapToBase(cs.mapIndex(index));
            return -1;
        } else {
            SequenceChecks.checkIndex(index, length());
            CachedSegment cs = getSegmentAt(index);
            if (cs.text instanceof TextSource) return ((TextSource) cs.text).mapToBase(cs.mapIndex(index));
            return -1;
        }
    }

    @NotNull
    @Override
    public com.vladsch.flexmark.util.sequence.builder.tree.b getSegments() {
        return segments;
    }

    @Override
    public void appendTo(@NotNull SegmentSink<?> dc) {
        segments.a(dc, startOffset, startOffset + sequenceLength, baseStartOffset, baseEndOffset, endOffset, segmentLength);
    }

    @Override
    public char charAt(int i) {
        SequenceChecks.checkCharIndex(i, length());
        return getSegmentAt(i).charAtOffset(i);
    }

    @NotNull
    public final CachedSegment getSegmentAt(int index) {
        CachedSegment cs = cachedSegment.get();
        // A new lookup happens when nothing is cached yet or when the cached segment's test fails
        // for this absolute index; the previous segment, or null, is passed along and the result
        // replaces the cache.
        if (cs == null || cs.segment.E(startOffset + index)) {
            Segment segment = segments.i(startOffset + index, endOffset, segmentLength, baseSeq, cs == null ? null : cs.segment);
            cs = new CachedSegment(segment, segment.j(), startOffset);
            cachedSegment.set(cs);
        }
        return cs;
    }

    @Nullable
    public final Segment getCachedSegment() {
        CachedSegment cs = cachedSegment.get();
        return cs == null ? null : cs.segment;
    }

    @NotNull
	@Override
    public TextSource subSequence(int startIndex, int endIndex) {
        // Asking for the full range returns this instance unchanged, and otherwise the range is
        // shifted by startOffset, so nested subsequences stay relative to the same tree.
        if (startIndex == 0 && endIndex == sequenceLength) return this;
        SequenceChecks.checkSubSequenceRange(startIndex, endIndex, length());
        final SegmentRange indexOffset = segments.u(startIndex + startOffset, endIndex + startOffset, endOffset, segmentLength, baseSeq, getCachedSegment());
        return new SegmentedSequence(baseSeq, segments, indexOffset);
    }

    public SegmentedSequence(TextSource base,@NotNull com.vladsch.flexmark.util.sequence.builder.tree.b segments, @NotNull SegmentRange indexOffset) {
        super(base, indexOffset.baseStartOffset, indexOffset.baseEndOffset, indexOffset.length);
        this.segments = segments;
        startOffset = indexOffset.startOffset;
        endOffset = indexOffset.endOffset;
        segmentLength = indexOffset.segmentLength;
    }

    public static class CachedSegment {
        @NotNull
        public final Segment segment;
        @NotNull
        public final CharSequence text;
        public final int offset;

        public CachedSegment(@NotNull Segment segment, @NotNull CharSequence text, int startOffset) {
            this.segment = segment;
            this.text = text;
            // offset turns a sequence index into a text index; for example, startOffset 10 with
            // segment.u() equal to 4 gives 6, so index 2 reads text position 8.
            this.offset = startOffset - segment.u();
        }

        public char charAtOffset(int index) {
            return text.charAt(index + offset);
        }

        public int mapIndex(int index) {
            return index + offset;
        }
    }
}
