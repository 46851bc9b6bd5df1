/*
 * Guides the user toward enabling notifications for this app. requestNotificationPermission asks
 * for the runtime notification permission on API 33+ through a permission service looked up with
 * ARouter. On success, or directly on older versions, it calls showGuideDialogIfNeeded. That
 * dialog appears only while NotificationManagerCompat reports notifications as disabled, and its
 * confirm button calls jumpToOpenNotification, which opens the system settings screen for this
 * app.
 */
package com.milavan.lds.biz.base.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.impl.permission.ui.PermissionApplyDialog;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.lds.biz.base.R;

/**
 * @desc 通知栏打开引导
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /**
     * 通知栏是否打开
     *
     * @param context
     * @return
     */
    public static boolean isNotificationOpen(Context context) {
        // Returns false while notifications for this app are blocked, which is what decides
        // whether the guide dialog is shown.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * 跳转打开通知权限的界面
     *
     * @param context 上下文
     */
    public static void jumpToOpenNotification(Context context) {
        Intent intent = new Intent();
        try {
            // API 26+ has a per-app notification settings screen keyed by EXTRA_APP_PACKAGE; older
            // versions go to the app details screen instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.putExtra("package", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            // If the first screen cannot be started, retry the app details screen with the package
            // passed as a package: data URI; a second failure is swallowed, so the method stays
            // silent on failure.
            try {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            } catch (Throwable e1) {
            }
        }
    }


    /**
     * 申请sdk版本>=33通知权限
     *
     * @param context
     */
    public static void requestNotificationPermission(Context context) {
        try {
            String notificationPermiisionDesc = context.getApplicationContext().getString(R.string.notification_permission_desc);
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request and go straight to the dialog check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionTrigger permissionTrigger = new PermissionTrigger();
                permissionTrigger.desc = notificationPermiisionDesc;
                permissionTrigger.failDes = context.getApplicationContext().getString(R.string.permission_tip_content);
                permissionTrigger.permission = Manifest.permission.POST_NOTIFICATIONS;
                // The permission service is resolved by route path on each call; any exception
                // thrown on this path, including from the cast, is caught below and only printed.
                IPermission iPermission = (IPermission) ARouter.getInstance().
                        build("/ap_feature_common/permission").navigation();
                iPermission.doCheckAndRequest(context, new PermissionTrigger[]{permissionTrigger}, (isSuccess, deniedList) -> {
                    // After a grant the dialog still checks isNotificationOpen, so it only appears
                    // if notifications remain blocked; a denial shows nothing.
                    if (isSuccess) {
                        showGuideDialogIfNeeded(context, notificationPermiisionDesc);
                    }
                });
            } else {
                showGuideDialogIfNeeded(context, notificationPermiisionDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGuideDialogIfNeeded(Context context, String notificationPermiisionDesc) {
        // Does nothing when notifications are already enabled.
        if (!isNotificationOpen(context)) {
            PermissionApplyDialog permissionApplyDialog = new PermissionApplyDialog(context);
            permissionApplyDialog.setMainMsg(notificationPermiisionDesc);
            // Confirm opens the settings screen and then dismisses the dialog; cancel only
            // dismisses it.
            permissionApplyDialog.setPositiveButton(context.getApplicationContext().getString(R.string.btn_confirm), view -> {
                NotificationHelper.jumpToOpenNotification(context);
                permissionApplyDialog.dismiss();
            });
            permissionApplyDialog.setNegativeButton(context.getApplicationContext().getString(R.string.btn_cancel), v -> {
                permissionApplyDialog.dismiss();
            });
            // With setCancelable(false), closing it is left to the two buttons.
            permissionApplyDialog.setCancelable(false);
            permissionApplyDialog.show();
        }
    }
}
