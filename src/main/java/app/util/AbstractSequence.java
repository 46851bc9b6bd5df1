/*
 * Implements TextSource range operations for windows onto a shared base sequence. Sequences relate
 * only when getBase() returns the identical object, and startOffset()/endOffset() are base
 * positions that slice feeds to getBaseSequence(). A base mismatch yields TextSource.NULL, and
 * empty results are zero-length subSequence pieces.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 抽象序列
 */
public abstract class AbstractSequence extends SequenceBase<TextSource> implements TextSource {

    public AbstractSequence(int hash) {
        super(hash);
    }

    @Override
    @NotNull public SequenceBuilder getBuilder() {
        return SequenceBuilder.of(this);
    }

    @Override
    public void appendRangeTo(@NotNull RangeAppender<?> out) {
        out.appendRange(startOffset(), endOffset());
    }

    /**
     * Null maps to TextSource.NULL and an existing TextSource is returned unchanged, so only other
     * CharSequences get wrapped.
     */
    public static TextSource wrap(@Nullable CharSequence sequence) {
        if (sequence == null) return TextSource.NULL;
        if (sequence instanceof TextSource) return (TextSource) sequence;
        return CharSequenceWrapper.of(sequence);
    }

    @NotNull
    @Override
    public String toPlainString() {
        return SequenceStrings.plainText(this);
    }

    @NotNull
    @Override
    public String toDebugString() {
        return SequenceStrings.debugText(this, false);
    }

    @NotNull
    @Override
    public TextSource slice(int startOffset, int endOffset) {
        return getBaseSequence().subSequence(startOffset, endOffset);
    }

    @NotNull
    @Override
    public TextSource concat(@NotNull TextSource other) {
        if (other.isEmpty()) return this;
        if (isEmpty()) return other;
        // Spans from this start to the other's end with any gap included: windows 2..5 and 7..9
        // give 2..9.
        return slice(startOffset(), other.endOffset());
    }
    
    @NotNull
    @Override
    public TextSource intersect(@NotNull TextSource other) {
        if (getBase() != other.getBase()) return TextSource.NULL;

        // return the characters that are in common
        if (other.endOffset() <= startOffset())
            return subSequence(0, 0);

        // The other lies wholly after this window, which gives an empty piece at this window's
        // end.
        if (other.startOffset() >= endOffset())
            return subSequence(length(), length());

        // Overlap case: 2..8 with 5..12 gives 5..8.
        return slice(MathUtils.max(startOffset(), other.startOffset()), MathUtils.min(endOffset(), other.endOffset()));
    }

    @Override
    public boolean contains(@NotNull TextSource seq) {
        return getBase() == seq.getBase() && seq.startOffset() >= startOffset() && seq.endOffset() <= endOffset();
    }

    @Override
    public boolean overlaps(@NotNull TextSource other) {
        // The comparisons are strict, so touching windows such as 2..5 and 5..8 do not overlap.
        return getBase() == other.getBase() && startOffset() < other.endOffset() && endOffset() > other.startOffset();
    }

    @Override
    public boolean isAdjacent(@NotNull TextSource other) {
        // Works in one direction only: 2..5 is adjacent to 5..8 but not the reverse, and empty
        // windows never qualify.
        return other.length() > 0 && length() > 0 && other.getBase() == getBase() && other.startOffset() == endOffset();
    }

    @Override
    @NotNull
    public TextSource exclude(@NotNull TextSource other) {
        if (getBase() != other.getBase()) return TextSource.NULL;

        // Only the other's end is used, so it acts as if it covers everything before that end: for
        // 2..8, an end of 9 gives empty, 1 gives this, and 5 gives 5..8.
        if (other.endOffset() >= endOffset())
            return subSequence(length(), length());

        if (other.endOffset() <= startOffset())
            return this;

        return slice(other.endOffset(), endOffset());
    }

    @Override
    @NotNull
    public TextSource before(@NotNull TextSource other) {
        if (getBase() != other.getBase()) return TextSource.NULL;

        // For 2..8, another sequence starting at 1 gives empty, starting at 9 gives this, and
        // starting at 5 gives 2..5.
        if (other.startOffset() <= startOffset())
            return subSequence(0, 0);

        if (other.startOffset() >= endOffset())
            return this;

        return slice(startOffset(), other.startOffset());
    }

    @NotNull
    @Override
    public TextSource withOptions(SequenceOptions options) {
        return OptionedSequence.of(this, options);
    }

    @NotNull
    @Override
    public TextSource empty() {
        return TextSource.NULL;
    }

    @Override
    public char safeCharAt(int index) {
        // Out-of-range indices, negatives included, yield char 0 instead of throwing.
        return index >= 0 && index < length() ? charAt(index) : 0;
    }

    @NotNull
    @Override
    public com.vladsch.flexmark.util.sequence.builder.tree.b buildTree() {
        RangeBuilder rangesToTextBuilder = RangeBuilder.forBase(getBaseSequence());
        // Collects this window's ranges against the base before the builder's ranges and text are
        // read back.
        appendRangeTo(rangesToTextBuilder);
        return com.vladsch.flexmark.util.sequence.builder.tree.b.d(rangesToTextBuilder.getRanges(), rangesToTextBuilder.getText());
    }
}
