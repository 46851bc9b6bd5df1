package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The MoneDID of this device: made once, kept in the app's preferences until cleared.
 */
public class MoneDidUtil {

    private static final String PREFS = "mone_did";
    private static final String KEY = "mone_did";

    public static synchronized String getMoneDid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String did = prefs.getString(KEY, null);
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, did).apply();
        }
        return did;
    }

    public static synchronized void clearMoneDid(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }
}
