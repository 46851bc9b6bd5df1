package com.milavan.cnuni.ui.toolkit.permission.improve;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import java.util.HashMap;

/**
 * Permission checks and the pending listeners of PermissionActivity, keyed by request: a listener
 * is put when a request starts and fetched (and removed) when its answer comes.
 */
public class PermissionsUtil {

    private static final HashMap<String, PermissionListener> listenerMap = new HashMap<>();

    public static PermissionListener fetchListener(String key) {
        return listenerMap.remove(key);
    }

    public static PermissionListener putListener(String key, PermissionListener listener) {
        return listenerMap.put(key, listener);
    }

    /**
     * Opens the app's page of the system settings; false when no settings page could be opened.
     */
    public static boolean gotoSetting(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** All given permissions granted; false for none given. */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** At least one of the given permissions granted. */
    public static boolean hasAnyPermission(@NonNull Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Every result granted; false for no results (an interrupted request). */
    public static boolean isGranted(@NonNull int... results) {
        if (results.length == 0) {
            return false;
        }
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
