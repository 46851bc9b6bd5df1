/*
 * Tells whether every named runtime permission is granted, and treats any SDK before M as granted
 * because runtime permissions start there.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

abstract class PermissionChecker2 {
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean granted = true;
        // The loop stops at the first denied permission. For {A granted, B denied, C} it returns
        // false without checking C, and an empty array returns true.
        for (int i = 0; i < permissions.length && granted; i++) {
            String permission = permissions[i];
            try {
                // checkSelfPermission is looked up by reflection on the context's runtime class.
                // If the lookup or the call throws, the catch falls through and the permission
                // counts as denied.
                Method method = context.getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                method.setAccessible(true);
                if (((Integer) method.invoke(context, new Object[]{permission})).intValue() == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    continue;
                }
            } catch (Throwable th) {
            }
            granted = false;
        }
        return granted;
    }
}
