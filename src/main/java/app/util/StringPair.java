/*
 * Mutable holder of a string key and a string value, with public fields and plain getters.
 */
package app.util;

public class StringPair {
    public String key;
    public String value;

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }
}
