package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the running app. */
public class AppUtils {
    /** The app's version name, or "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
