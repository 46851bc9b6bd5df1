/*
 * Implements the permission service registered at "/ap_feature_common/permission". Callers pass
 * PermissionTrigger entries. When every listed permission is already held, the service reports
 * success at once. Otherwise it hands the whole array to PermissionActivity, which asks the user
 * and relays the outcome to the caller's callback. Permission checks go through PermissionUtils,
 * and goToPermissionSettings opens the system app-details screen for this package.
 */
package com.milavan.ap.feature.impl.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.impl.permission.ui.PermissionActivity;
import com.milavan.ap.feature.impl.permission.utils.PermissionUtils;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;

@Route(path = "/ap_feature_common/permission")
public class Permission implements IPermission {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void doCheckAndRequest(@NonNull Context context, @NonNull PermissionTrigger[] permissionTriggers, CheckCallback callback) {
        // Null or empty input still reaches the callback, with false and the array exactly as
        // given, which may itself be null.
        if (context == null || permissionTriggers == null || permissionTriggers.length == 0) {
            if (callback != null) {
                callback.onCheckResult(false, permissionTriggers);
            }
            return;
        }
        // Collects the permission names so that one combined check covers all triggers.
        String[] permissions = new String[permissionTriggers.length];
        for (int i = 0; i < permissionTriggers.length; i++) {
            permissions[i] = permissionTriggers[i].permission;
        }
        boolean hasPermission = hasPermissions(context, permissions);
        // When all are held and a callback exists, each trigger is marked granted before the
        // callback sees the array, and no activity is started.
        if (hasPermission) {
            if (callback != null) {
                for (int i = 0, length = permissionTriggers.length; i < length; i++) {
                    permissionTriggers[i].result = true;
                }
                callback.onCheckResult(true, permissionTriggers);
            }
        } else {
            // PermissionActivity takes over from here; this wrapper forwards its result and
            // triggers unchanged and tolerates a null callback.
            PermissionActivity.doCheck(context, permissionTriggers, new CheckCallback() {
                @Override
                public void onCheckResult(boolean result, PermissionTrigger[] permissionTriggers) {
                    if (callback != null) {
                        callback.onCheckResult(result, permissionTriggers);
                    }
                }
            });


        }
    }


    @Override
    public void goToPermissionSettings(@NonNull Context context, @NonNull String permission) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI is package:<this app's package>, so the settings screen opens for this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Any non-null permission name adds the package extra and nests an all-files-access
        // settings intent with the same URI; the intent actually started remains the app-details
        // one.
        if (permission != null) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(uri);
            intent.putExtra(Intent.EXTRA_INTENT, permissionIntent);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

}
