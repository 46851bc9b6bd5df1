// Stand-in (obfuscated permission SDK class): checks runtime permissions and, when one is missing,
// asks for them through com.milavan.permission.CNPermissionActivity.
package tb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.milavan.permission.CNPermissionActivity;

public class PermissionChecker2 {
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < 23 || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void check(Context context, PermissionRequest request, PermissionCallback callback) {
        if (hasPermissions(context, request.getPermissions())) {
            if (callback != null) {
                callback.onCheckResult(true, request);
            }
            return;
        }
        CNPermissionActivity.start(context, request.getPermissions(), request, callback);
    }

    public static void checkAndRequest(Context context, PermissionRequest request, PermissionCallback callback) {
        check(context, request, callback);
    }
}
