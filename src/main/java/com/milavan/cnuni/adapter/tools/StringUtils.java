package com.milavan.cnuni.adapter.tools;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /**
     * Compares two Strings, returning {@code true} if they are equal ignoring
     * the case of the characters.
     * <p>
     * <p>{@code null}s are handled without exceptions. Two {@code null}
     * references are considered equal. Comparison is case insensitive.</p>
     *
     * <pre>
     * StringUtils.equalsIgnoreCase(null, null)   = true
     * StringUtils.equalsIgnoreCase(null, "abc")  = false
     * StringUtils.equalsIgnoreCase("abc", null)  = false
     * StringUtils.equalsIgnoreCase("abc", "abc") = true
     * StringUtils.equalsIgnoreCase("abc", "ABC") = true
     * </pre>
     *
     * @param str1 the String to check, may be null
     * @param str2 the String to compare, may be null
     * @return {@code true} if the Strings are equal, case insensitive, or both {@code null}
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }

        return str1.equalsIgnoreCase(str2);
    }

    /**
     * Only null or zero length counts as blank; "  " is not blank because whitespace is not
     * trimmed.
     */
    public static boolean isBlank(String str){
        return (str == null) || (str.length() == 0);
    }
}
