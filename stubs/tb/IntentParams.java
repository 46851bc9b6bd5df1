// Stand-in (obfuscated class of the mock-case SDK): reads a parameter of a started intent, from its
// extras first, then from the query of its data uri.
package tb;

import android.content.Intent;
import android.net.Uri;

public class IntentParams {
    public static String getString(Intent intent, String key, String defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        String value = intent.getStringExtra(key);
        if (value == null) {
            Uri uri = intent.getData();
            if (uri != null && uri.isHierarchical()) {
                value = uri.getQueryParameter(key);
            }
        }
        return value == null ? defaultValue : value;
    }

    public static String getParam(Intent intent, String key, String defaultValue) {
        return getString(intent, key, defaultValue);
    }
}
