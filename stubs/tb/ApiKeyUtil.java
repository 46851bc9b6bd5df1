// Stand-in (obfuscated class of the mock-case SDK): the key under which a gateway API's mock
// switch is stored, and the API named by a request url (".../<api>/<version>/" or "?api=<api>").
package tb;

import android.net.Uri;

import java.util.Locale;

public class ApiKeyUtil {
    public static String getKey(String apiName) {
        return apiName == null ? "" : apiName.trim().toLowerCase(Locale.ROOT);
    }

    public static String apiOfUrl(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && uri.getQueryParameter("api") != null) {
            return getKey(uri.getQueryParameter("api"));
        }
        for (String segment : uri.getPathSegments()) {
            if (segment.indexOf('.') > 0 && !segment.matches("[0-9.]+")) {
                return getKey(segment);
            }
        }
        return "";
    }
}
