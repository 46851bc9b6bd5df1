/*
 * Splits a delimited token into a two-character opening marker, the inner text, and a
 * one-character closing marker.
 */
package app.util;

public class DelimitedTokenParser extends DelimitedNode {
  @Override
  public void splitToken(TextSource closeDelimited) {
    int size = closeDelimited.length();
    this.openingMarker = closeDelimited.subSequence(0, 2);
    // E.g. a 6-character input gives marker chars 0-1, text chars 2-4, closing char 5.
    this.text = closeDelimited.subSequence(2, size - 1).toContent();
    this.closingMarker = closeDelimited.subSequence(size - 1, size);
  }
}
