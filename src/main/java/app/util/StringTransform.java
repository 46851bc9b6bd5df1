package app.util;

/**
 * An interface for transforming strings.
 */
public interface StringTransform {
    /**
     * Transform the string
     *
     * @param string string to transform
     *
     * @return transformed string
     */
    String transform(String string);
}
