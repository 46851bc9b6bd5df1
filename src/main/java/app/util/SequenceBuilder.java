/*
 * Accumulates characters and root-based ranges in a SequenceSegmentBuilder and turns them into a
 * TextSource. Text that comes from the same root sequence is appended as segments and keeps its
 * base positions, while any other text is appended as plain characters. build memoizes its result
 * in cachedResult, and each append that changes content clears it. Builders made by getBuilder
 * share rootCache, so the root-equality checks made by isFromRoot are paid once per distinct base
 * sequence.
 */
package app.util;

import com.vladsch.flexmark.util.sequence.BasedOptionsHolder;
import com.vladsch.flexmark.util.sequence.builder.ISegmentBuilder;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SequenceBuilder implements CharBuilder<SequenceBuilder, TextSource> {
    public final SequenceSegmentBuilder builder;
    @NotNull
    public final TextSource rootSequence;
    @NotNull
    public final TextSource baseSequence;
    /**
     * Maps a base sequence to whether it equals rootSequence, shared across derived builders.
     */
    @NotNull
    public final HashMap<TextSource, Boolean> rootCache;
    /**
     * Null means the content changed since the last build.
     */
    @Nullable
    public TextSource cachedResult;

    public SequenceBuilder(@NotNull TextSource base, @Nullable PlaceholderFormat placeholderFormat, @NotNull HashMap<TextSource, Boolean> rootCache) {
        baseSequence = base;
        rootSequence = base.getBaseSequence();
        this.rootCache = rootCache;

        int options = ISegmentBuilder.F_DEFAULT;
        // First-256 tracking is added when full segmented sequences are off or first-256
        // statistics are requested; for example, a root with neither option gets tracking.
        if (!rootSequence.hasOption(BasedOptionsHolder.F_FULL_SEGMENTED_SEQUENCES) || rootSequence.hasOption(BasedOptionsHolder.F_COLLECT_FIRST256_STATS)) {
            options |= ISegmentBuilder.F_TRACK_FIRST256;
        }

        // F_NO_ANCHORS on the root overrides the default and clears anchor inclusion.
        if (rootSequence.hasOption(BasedOptionsHolder.F_NO_ANCHORS)) {
            options &= ~ISegmentBuilder.F_INCLUDE_ANCHORS;
        }

        builder = placeholderFormat == null ? SequenceSegmentBuilder.create(rootSequence, options) : SequenceSegmentBuilder.createWithFormat(rootSequence, placeholderFormat, options);
    }

    public SequenceBuilder(@NotNull TextSource base, int options, @Nullable PlaceholderFormat placeholderFormat, @NotNull HashMap<TextSource, Boolean> rootCache) {
        this.baseSequence = base;
        this.rootSequence = base.getBaseSequence();
        this.rootCache = rootCache;

        if (!rootSequence.hasOption(BasedOptionsHolder.F_FULL_SEGMENTED_SEQUENCES) || rootSequence.hasOption(BasedOptionsHolder.F_COLLECT_FIRST256_STATS)) {
            options |= ISegmentBuilder.F_TRACK_FIRST256;
        }

        if (rootSequence.hasOption(BasedOptionsHolder.F_NO_ANCHORS)) {
            options &= ~ISegmentBuilder.F_INCLUDE_ANCHORS;
        }

        builder = placeholderFormat == null ? SequenceSegmentBuilder.create(rootSequence, options) : SequenceSegmentBuilder.createWithFormat(rootSequence, placeholderFormat, options);
    }

    public SequenceBuilder(@NotNull TextSource base, @Nullable PlaceholderFormat placeholderFormat) {
        this(base, placeholderFormat, new HashMap<TextSource, Boolean>());
    }

    @NotNull
    public static SequenceBuilder of(@NotNull TextSource base) {
        return new SequenceBuilder(base, null);
    }

    @NotNull
    public static SequenceBuilder ofWithFlags(@NotNull TextSource base, int flags) {
        return new SequenceBuilder(base, flags, null, new HashMap<TextSource, Boolean>());
    }

    @NotNull
    @Override
    public SequenceBuilder append(char c) {
        builder.appendChar(c);
        cachedResult = null;
        return this;
    }

    @NotNull
    @Override
    public SequenceBuilder repeat(char c, int count) {
        // A count of zero or less changes nothing and leaves the cached result valid.
        if (count > 0) {
            builder.repeatChar(c, count);
            cachedResult = null;
        }
        return this;
    }

    @NotNull
    @Override
    public SequenceBuilder append(@Nullable CharSequence charSequence, int startIndex, int endIndex) {
        // Root-derived sequences append their segments, while null sequences are skipped. A
        // non-root TextSource falls through to the plain-character branch, which also ignores a
        // null or empty range.
        if (charSequence instanceof TextSource && isFromRoot((TextSource) charSequence)) {
            TextSource chars = (TextSource) charSequence;
            if (chars.isNotNull()) {
                if (startIndex == 0 && endIndex == charSequence.length()) {
                    ((TextSource) charSequence).appendTo(builder);
                } else {
                    chars.subSequence(startIndex, endIndex).appendTo(builder);
                }
                cachedResult = null;
            }
        } else if (charSequence != null && startIndex < endIndex) {
            if (startIndex == 0 && endIndex == charSequence.length()) {
                builder.append(charSequence);
            } else {
                builder.append(charSequence.subSequence(startIndex, endIndex));
            }
            cachedResult = null;
        }
        return this;
    }

    @NotNull
    public TextSource getRoot() {
        return rootSequence;
    }

    @NotNull
    @Override
    public SequenceBuilder getBuilder() {
        // Returns a fresh, empty builder with the same base, options and placeholder format,
        // sharing this builder's rootCache.
        return new SequenceBuilder(baseSequence, builder.options, builder.placeholderFormat, rootCache);
    }

    @NotNull
    public SequenceSegmentBuilder getInternalBuilder() {
        return builder;
    }

    @Nullable
    public TextSource getTrimmedContent() {
        TextRange textRange = builder.getTextRange();
        // Null when the builder holds no range from the root; otherwise that span of the root
        // sequence.
        return textRange == null ? null : rootSequence.subSequence(textRange.getStart(), textRange.getEnd());
    }

    public boolean isFromRoot(@NotNull TextSource chars) {
        if (chars.isNull()) return false;
        TextSource bases = chars.getBaseSequence();
        // Identity is tried first, then the cache, and only then equals, whose answer is cached; a
        // repeated foreign base therefore costs a single map lookup.
        if (bases == rootSequence) return true;

        Boolean aBoolean = rootCache.get(bases);
        if (aBoolean != null) return aBoolean;

        boolean equals = rootSequence.equals(bases);
        rootCache.put(bases, equals);
        return equals;
    }

    @NotNull
    @Override
    public TextSource build() {
        // Repeated calls without appends return the same instance.
        if (cachedResult == null) {
            cachedResult = SegmentedSequenceBase.create(this);
        }
        return cachedResult;
    }

    @NotNull
    public String getText(boolean trimmedText) {
        return trimmedText ? builder.toTrimmedText(rootSequence) : builder.toText(rootSequence);
    }

    @Override
    public int length() {
        return builder.length();
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        for (Object part : builder) {
            if (part instanceof TextRange) {
                TextChars subseq = rootSequence.subSequence(((TextRange) part).getStart(), ((TextRange) part).getEnd());
                if (subseq.isNotEmpty()) {
                    subseq.appendChars(sb);
                }
            } else if (part instanceof CharSequence) {
                sb.append((CharSequence)part);
            } else {
                // Null parts are skipped, and any part that is neither a TextRange nor a
                // CharSequence is treated as an invalid builder state.
                if (part == null) continue;
                throw new IllegalStateException("Invalid part type " + part.getClass());
            }
        }
        return sb.toString();
    }
}
