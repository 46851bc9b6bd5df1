/*
 * Stand-in for the hybrid container (WindVane) file helpers: the file provider authority.
 */
package android.taobao.windvane.file;

public class WVFileUtils {

    private static String authority;

    public static void setAuthority(String value) {
        authority = value;
    }

    public static String getAuthority() {
        return authority;
    }
}
