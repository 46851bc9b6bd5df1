/*
 * Holds a heading block's level, three marker segments, an anchor id and a closed flag, and
 * derives its heading id from the heading's collected text. The marker setters replace null with
 * TextSource.NULL, so markers set through them are never null.
 */
package app.util;

import com.vladsch.flexmark.util.ast.TextContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Heading block with a level, start, text and end markers and an anchor id.
 */
public class HeadingNode extends SegmentNode implements AnchorTarget {
    public int level;
    public TextSource startMarker = TextSource.NULL;
    public TextSource textMarker = TextSource.NULL;
    public TextSource endMarker = TextSource.NULL;
    public String anchorId = "";
    public boolean closed = false;

    @Override
    public String getHeadingId() {

            // Both trim options are read from the document. A false option adds the matching
            // no-trim flag to the heading-id flags, while a true option adds zero, so text
            // trimming stays on.
            boolean trimSpacesStart = RendererOptions.HEADER_ID_REF_TEXT_TRIM_LEADING_SPACES.get(getDocument());
            boolean trimSpacesEnd = RendererOptions.HEADER_ID_REF_TEXT_TRIM_TRAILING_SPACES.get(getDocument());

            return new TextCollector().collectText(this,
                    TextContainer.F_FOR_HEADING_ID + (trimSpacesStart ? 0 : TextContainer.F_NO_TRIM_REF_TEXT_START) + (trimSpacesEnd ? 0 : TextContainer.F_NO_TRIM_REF_TEXT_END)
            );
    }

    public void setTextMarker(TextSource textMarker) {
        this.textMarker = textMarker != null ? textMarker : TextSource.NULL;
    }

    @Override
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    public String getAnchorId() {
        return anchorId;
    }

    public int getLevel() {
        return level;
    }

    public void setEndMarker(TextSource endMarker) {
        this.endMarker = endMarker != null ? endMarker : TextSource.NULL;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartMarker(TextSource startMarker) {
        this.startMarker = startMarker != null ? startMarker : TextSource.NULL;
    }

    @Override
    @NotNull
    public TextSource[] getSegments() {
        // Builds a fresh array on each call in start, text, end order, so changing its entries
        // does not touch the node's fields.
        return new TextSource[] { startMarker, textMarker, endMarker };
    }

    public TextSource getTextMarkerNode() {
        return textMarker;
    }
}
