/*
 * Mutable pair of two strings with public fields and setters; both are null until set.
 */
package app.util;

public class TextPair {
    public String first;
    public String second;

    public TextPair() {

    }

    public void setFirst(String s) {
        this.first = s;
    }

    public void setSecond(String s) {
        this.second = s;
    }
}
