// Stand-in (obfuscated permission SDK class): checks runtime permissions and, when one is missing,
// asks for them through com.milavan.permission.CNPermissionActivity (looked up by name, so that this
// stand-in compiles without the app's classes).
package tb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;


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
        try {
            Class.forName("com.milavan.permission.CNPermissionActivity")
                    .getMethod("start", Context.class, String[].class, PermissionRequest.class, PermissionCallback.class)
                    .invoke(null, context, request.getPermissions(), request, callback);
        } catch (ReflectiveOperationException e) {
            if (callback != null) {
                callback.onCheckResult(false, request);
            }
        }
    }

    public static void checkAndRequest(Context context, PermissionRequest request, PermissionCallback callback) {
        check(context, request, callback);
    }
}
