// Stand-in (obfuscated class of the mock-case SDK): the "draw over other apps" permission.
package tb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermission {
    public static boolean isGranted(Activity activity) {
        return activity == null || Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity);
    }

    public static void request(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
