// Stand-in for the closed ANet network SDK's string helpers.
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isStringEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
