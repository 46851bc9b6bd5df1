/*
 * Writes HTML through HtmlWriterBase while recording source offsets. The append*Range methods
 * write a "start-end" position attribute, and setPendingType marks pending attributes. The next
 * append merges those attributes through the document, parses the range back and adds a TagSpan to
 * the document's TAG_RANGES list. Without a document, no range attribute is written and the
 * pending attributes are replaced by an empty set.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * subclass of HtmlWriterBase which records source offset ranges of the rendered content
 * as attributes of the HTML elements it opens
 */
public class TaggedTextWriter extends HtmlWriterBase<TaggedTextWriter> {
    @Nullable public RenderingContext document;
    public @Nullable TagPart pendingType;

    public TaggedTextWriter(@Nullable Appendable out, int formatFlags, int preferredEOL, boolean htmlBlockSuppressBlankLine, boolean htmlSuppressNewLine) {
        super(out, formatFlags, preferredEOL);

        setSuppressBlankLine(htmlBlockSuppressBlankLine);
        setSuppressNewLine(htmlSuppressNewLine);
    }

    public void setDocument(@NotNull RenderingContext document) {
        this.document = document;
    }

    @NotNull
    public TaggedTextWriter appendRange(int startOffset, int endOffset) {
        // Skips the attribute when the range is reversed, no document is set, or the position
        // attribute name is empty. For example, offsets 12 and 30 add the value "12-30".
        if (startOffset <= endOffset && document != null && !document.getOptions().positionAttribute.isEmpty()) {
            String range = startOffset + "-" + endOffset;
            super.attr(document.getOptions().positionAttribute, range);
        }
        return this;
    }

    @NotNull
    public TaggedTextWriter appendNodeRange(@NotNull TextSource node) {
        if (node.isNotNull()) {
            // Uses the range of node.trimEndOfLine() rather than the raw node, unlike
            // appendBlockRange.
            TextSource rangeNode = node.trimEndOfLine();
            int startOffset = rangeNode.getStartOffset();
            return appendRange(startOffset, rangeNode.getEndOffset());
        }
        return this;
    }

    @NotNull
    public TaggedTextWriter appendBlockRange(@NotNull TextSource node) {
        if (node.isNotNull()) {
            int startOffset = node.getStartOffset();
            return appendRange(startOffset, node.getEndOffset());
        }
        return this;
    }

    @NotNull
    public TaggedTextWriter appendLineRange(@NotNull TextSource node) {
        // we append the node range plus trailing spaces up to and including the line ending if non-blank to EOL

        if (node.isNotNull()) {
            int startOffset = node.getStartOffset();
            int endOffset = node.getEndOffset();
            CharSequence chars = node.getBaseChars();
            // Extends past spaces and tabs, then past at most one carriage return and one line
            // feed, stopping at the base length. For example, a node ending at 10 and followed by
            // two spaces and "\r\n" gives an end of 14.
            while (endOffset < chars.length() && (chars.charAt(endOffset) == ' ' || chars.charAt(endOffset) == '\t')) {
                endOffset++;
            }

            if (endOffset < chars.length() && chars.charAt(endOffset) == '\r') endOffset++;
            if (endOffset < chars.length() && chars.charAt(endOffset) == '\n') endOffset++;

            return appendRange(startOffset, endOffset);
        }
        return this;
    }

    @Override    @NotNull
    public TaggedTextWriter append(@NotNull CharSequence chars, boolean allowWhiteSpace) {
        if (pendingType != null) {
            // add this range
            HtmlAttributes elementTag;
            String tagInfo;

            if (document != null) {
                // Merges the pending tag type with the current attributes through the document,
                // then reads the position attribute from the merged result.
                elementTag = document.extendAttributes(pendingType, getAttributes());
                tagInfo = elementTag.getValue(document.getOptions().positionAttribute);
            } else {
                elementTag = new HtmlAttributes();
                tagInfo = "";
            }

            if (!tagInfo.isEmpty()) {
                // have start-end range here
                int pos = tagInfo.indexOf('-');
                int startOffset = -1;
                int endOffset = -1;
                // A failed parse leaves that offset at -1. A span is kept only if start is
                // non-negative and below end, so "5-5" or "x-9" records nothing, even though
                // appendRange accepts equal offsets.
                if (pos != -1) {
                    try {
                        startOffset = Integer.parseInt(tagInfo.substring(0, pos));
                    } catch (Throwable ignored) {}

                    try {
                        endOffset = Integer.parseInt(tagInfo.substring(pos + 1));
                    } catch (Throwable ignored) {}

                    if (startOffset >= 0 && startOffset < endOffset) {
                        // The document is non-null here, because tagInfo is non-empty only in the
                        // branch where a document is set.
                        RendererOptions.TAG_RANGES.get(document.getDocumentData()).add(new TagSpan(chars, startOffset, endOffset));
                    }
                }
            }

            // Installs the merged attributes and clears the pending type, so only the first append
            // after a mark records a span.
            setAttributes(elementTag);
            pendingType = null;
        }
        super.append(chars, allowWhiteSpace);
        return this;
    }

    @NotNull
    public TaggedTextWriter markNode() {
        return setPendingType(TagPart.NODE);
    }

    @NotNull
    public TaggedTextWriter setPendingType(@NotNull TagPart type) {
        // Calls withAttributes before storing the type, and the following append consumes that
        // type.
        super.withAttributes();
        pendingType = type;
        return this;
    }

    @NotNull
    public TaggedTextWriter markLink(@NotNull LinkState linkStatus) {
        // Adds the link status name as an attribute, then marks the pending type as LINK.
        attr("Link Status", linkStatus.getName());
        return setPendingType(TagPart.LINK);
    }

    @NotNull
    public TaggedTextWriter markLinkFrom(@NotNull LinkResolution link) {
        return markLink(link.getState());
    }
}
