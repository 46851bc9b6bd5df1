/*
 * Decides from the current permission state whether a caller's listener can be answered at once or
 * permissions must first be requested. Both entry points record each permission's result and note
 * whether a fatal one is missing. With no fatal gap, they call permissionGranted when all
 * permissions are held, and permissionDenied with false otherwise. On a fatal gap, check hands the
 * request to PermissionActivity through a listener stored in PermissionsUtil under a fresh key.
 * checkInCurrentActivity instead leaves the request to the caller's IRequestPermissionListener.
 */
package com.milavan.cnuni.ui.toolkit.permission.improve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.Arrays;
import java.util.UUID;

public class PermissionChecker {

    /**
     * Shortcut that enables the custom miss dialog and sets grantAny to false, so every permission
     * must be granted.
     */
    public static void check(Context context, BeanPermission[] beanPermissions, PermissionListener listener) {
        check(context, beanPermissions, true, false, listener);
    }

    private static final String TAG = "PermissionChecker";

    /**
     * Only ContextCompat's PERMISSION_DENIED counts as missing here. Example: a non-fatal
     * permission denied and a fatal one granted gives permissionDenied with false at once, without
     * any request. With a null listener, that branch makes no callback.
     */
    public static void check(Context context, BeanPermission[] beanPermissions, boolean isOpenCustomPermissionDialog, boolean grantAny, PermissionListener listener) {
        int permissionsLen = beanPermissions.length;
        String[] permissions = new String[permissionsLen];
        int[] grantResults = new int[permissionsLen];
        boolean hasFatalPermissionDenied = false; //核心权限没有用户均没有授权
        boolean isAllPermissionsGranted = true; //所有权限是否都授权了
        for (int i = 0; i < permissionsLen; i++) {
            BeanPermission beanPermission = beanPermissions[i];
            String permission = permissions[i] = beanPermission.permission;
            int grantResult = grantResults[i] = ContextCompat.checkSelfPermission(context, permission);
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                //没有该权限
                if (beanPermission.isFatal) {
                    //是核心权限
                    hasFatalPermissionDenied = true;
                }
                //是否全部权限授权了
                isAllPermissionsGranted = false;
            }
        }

        CLog.i("check permission:" + Arrays.toString(permissions) + ",hasFatalPermissionDenied=" + hasFatalPermissionDenied);

        if (hasFatalPermissionDenied) {
            //核心权限没有用户均没有授权，通过PermissionActivity进行申请
            String key = UUID.randomUUID().toString();
            PermissionsUtil.putListener(key, listener);
            try {
                Intent intent = new Intent();
                intent.setClass(context, PermissionActivity.class);
                intent.setPackage(context.getPackageName());
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity,
                // for example an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The Serializable bean array is read back by PermissionActivity.onCreate under
                // the same extra name.
                intent.putExtra(PermissionActivity.PERMISSION_PARAM_PERMISSION_BEAN, beanPermissions);
                intent.putExtra(PermissionActivity.PERMISSION_PARAM_KEY, key);
                intent.putExtra(PermissionActivity.PERMISSION_PARAM_GRANT_ANY, grantAny);
                intent.putExtra(PermissionActivity.PERMISSION_PARAM_IS_OPEN_CUSTOM_PERMISSION_DIALOG, isOpenCustomPermissionDialog);
                context.startActivity(intent);
            } catch (Exception e) {
                CLog.e("", TAG, e);
            }
        } else {
            //已经授权了
            if (listener != null) {
                //核心权限全部授权 其他权限没有用户不授权不影响业务使用 全部授权或者部分授权
                if (isAllPermissionsGranted) {
                    listener.permissionGranted(permissions);
                } else {
                    listener.permissionDenied(permissions, grantResults, false);
                }
            }
        }
    }

    /**
     * Called by checkInCurrentActivity in place of launching PermissionActivity, so the caller
     * performs the request and handles its result.
     */
    public interface IRequestPermissionListener {
        void requestPermission();
    }


    /**
     * Makes the same decision as check but with androidx PermissionChecker, so -2 (app-op denial)
     * also counts as missing. On a fatal gap, only requestPermissionListener is called and
     * listener gets nothing from this call. Either callback may be null, and a null one is
     * skipped.
     */
    public static void checkInCurrentActivity(Activity context, BeanPermission[] beanPermissions, PermissionListener listener, IRequestPermissionListener requestPermissionListener) {
        String[] permissions = new String[beanPermissions.length];
        int[] grantResults = new int[beanPermissions.length];

        // 核心权限没有用户均没有授权
        boolean hasMissingFatalPermission = false;
        // 所有权限是否都授权了
        boolean allPermissionsGranted = true;
        int permissionResult;
        for (int i = 0; i < beanPermissions.length; i++) {
            BeanPermission beanPermission = beanPermissions[i];
            String permission = permissions[i] = beanPermission.permission;
            permissionResult = androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
            grantResults[i] = permissionResult;
            if (permissionResult == PackageManager.PERMISSION_DENIED || permissionResult == -2) {
                // 没有该权限
                if (beanPermission.isFatal) {
                    // 核心权限未授权
                    hasMissingFatalPermission = true;
                }
                //权限没有全授权
                allPermissionsGranted = false;
            }
        }

        if (hasMissingFatalPermission) {
            // 核心权限未授权
            if (requestPermissionListener != null) {
                requestPermissionListener.requestPermission();
            }
        } else {
            //已经授权了
            if (listener != null) {
                //权限全部授权
                if (allPermissionsGranted) {
                    listener.permissionGranted(permissions);
                } else {
                    // 核心权限全部授权 其他权限没有用户不授权不影响业务使用
                    // 全部授权或者部分授权
                    listener.permissionDenied(permissions, grantResults, false);
                }
            }
        }
    }


}
