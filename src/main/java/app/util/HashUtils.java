package app.util;

import java.util.Arrays;
import java.util.Objects;

/**
 * equals/hashCode helpers.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
