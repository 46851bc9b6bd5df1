/*
 * Reports whether every given runtime permission is currently granted, returning false at the
 * first one that is not; with no permissions passed, the loop never runs and the result is true.
 */
package com.milavan.ap.feature.impl.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * Check if all the permissions have been authorized
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }
}
