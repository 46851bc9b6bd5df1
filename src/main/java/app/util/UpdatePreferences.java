package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The update module's settings file (download ids, their urls, the file path, switches). */
public class UpdatePreferences {
    private static UpdatePreferences instance;
    private final SharedPreferences preferences;

    private UpdatePreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("update_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized UpdatePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePreferences(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
