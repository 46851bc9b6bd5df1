/*
 * Checks the current state of every requested permission and decides how to report it. If a
 * permission marked fatal is denied, the listener is stored in PermissionsUtil under a fresh
 * random key, and PermissionDialogActivity is started with the bean array and that key so it can
 * later fetch the listener and report the outcome. If not, the listener, when present, is called
 * at once. It gets permissionDenied with needFinish false if any permission is denied, and
 * permissionGranted otherwise.
 */
package com.milavan.cnuni.ui.permission;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.PermissionChecker;

import com.milavan.cnuni.adapter.log.CLog;

import java.util.Arrays;
import java.util.UUID;

public class CnPermission {
    /**
     * 检查和请求权限
     *
     * @param context
     * @param beanPermission
     * @param listener
     */
    public static void checkAndRequest(Context context, BeanPermission[] beanPermission, PermissionListener listener) {
        String[] permissions = new String[beanPermission.length];
        int[] grantResults = new int[beanPermission.length];
        boolean hasPermissionDenied = false;
        boolean hasFatalPermissionDenied = false;
        for (int i = 0; i < beanPermission.length; i++) {
            BeanPermission permissionBean = beanPermission[i];
            permissions[i] = permissionBean.permission;
            int grantResult = PermissionChecker.checkSelfPermission(context, permissions[i]);
            grantResults[i] = grantResult;
            // Both a plain denial and an app-op denial count as denied; a non-fatal denial sets
            // only the first flag.
            if (grantResult == PermissionChecker.PERMISSION_DENIED || grantResult == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                hasPermissionDenied = true;
                if (permissionBean.isFatal) {
                    hasFatalPermissionDenied = true;
                }
            }
        }
        CLog.i("check permission:" + Arrays.toString(permissions) + ",hasFatalPermissionDenied=" + hasFatalPermissionDenied);
        if (hasFatalPermissionDenied) {
            // The activity gets this key and removes the listener from PermissionsUtil when it
            // reports a result or is destroyed other than for a configuration change.
            String key = UUID.randomUUID().toString();
            // The map is keyed by a new UUID string, so concurrent requests each get their own
            // entry.
            PermissionsUtil.putListener(key, listener);
            Intent intent = new Intent();
            intent.setClass(context, PermissionDialogActivity.class);
            // The bean array travels as a Serializable extra; the activity reads it back under the
            // same constant.
            intent.putExtra(PermissionDialogActivity.PERMISSION_PARAM_PERMISSION_BEAN, beanPermission);
            intent.putExtra(PermissionDialogActivity.PERMISSION_PARAM_KEY, key);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                if (hasPermissionDenied) {
                    // Non-fatal denials are reported synchronously with no prompt; for example,
                    // two beans where only the non-fatal one is denied end up here with needFinish
                    // false.
                    listener.permissionDenied(permissions, grantResults, false);
                } else {
                    listener.permissionGranted(permissions);
                }
            }
        }
    }
}
