// Stand-in for the mtop gateway SDK's string helpers.
package mtopsdk.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String str) {
        if (str == null || str.length() == 0) return true;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(String str) { return !isBlank(str); }
    public static boolean isEmpty(String str) { return str == null || str.length() == 0; }
    public static boolean isNotEmpty(String str) { return !isEmpty(str); }
}
