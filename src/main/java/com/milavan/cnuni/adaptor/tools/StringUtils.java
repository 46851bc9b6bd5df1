/*
 * Null-tolerant checks: two nulls are equal ignoring case, and isBlank treats only null or "" as
 * blank.
 */
package com.milavan.cnuni.adaptor.tools;

public class StringUtils {
    public StringUtils() {
    }

    public static boolean equalsIgnoreCase(String cs1, String cs2) {
        return cs1 == null ? cs2 == null : cs1.equalsIgnoreCase(cs2);
    }

    public static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }
}
