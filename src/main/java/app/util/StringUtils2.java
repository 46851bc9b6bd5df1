/*
 * String helpers: a hash computed like String.hashCode, and a null-or-empty check.
 */
package app.util;

import java.util.regex.Pattern;

public class StringUtils2 {
    public static final Pattern controlCharsPattern = Pattern.compile("([\t\r\n])+");

    // Same result as String.hashCode()
    public static int javaHash(String str) {
        if (str.length() <= 0) {
            return 0;
        }
        int i = 0;
        for (char c : str.toCharArray()) {
            // Overflow wraps silently. For "ab" the result is 97*31+98 = 3105.
            i = (i * 31) + c;
        }
        return i;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
