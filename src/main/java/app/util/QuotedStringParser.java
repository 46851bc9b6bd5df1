/*
 * Splits quoted text into an opening marker, normalized inner text and a closing marker, taking
 * the first and last characters as the markers. For example, in a five-character source, index 0
 * is the opening marker, 1 to 3 the text and 4 the closing marker.
 */
package app.util;

public class QuotedStringParser extends BaseParser {
    @Override
    public void setContent(TextSource textSource) {
        int l = textSource.length();

        openingMarker = textSource.subSequence(0, 1);
        text = textSource.subSequence(1, l - 1).normalize();
        closingMarker = textSource.subSequence(l - 1, l);
    }
}
