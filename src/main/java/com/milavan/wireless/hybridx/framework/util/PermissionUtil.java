/*
 * Checks and requests Android runtime permissions for callers that need not be activities.
 * requestPermission drops permissions that are already held. If any remain, it stores the callback
 * in a static map under a fresh request code and starts PermissionActivity with that code. The
 * activity's result comes back through onRequestPermissionsResult, which looks up the callback,
 * reports granted or denied, and removes the map entry. The map and the settings-dialog hook are
 * static state shared by every caller.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PermissionUtil {

    /**
     * Installed through setSettingPermissionDialog. While it is null, showSettingPermissionDialog
     * returns false.
     */
    private static SettingPermissionDialog sSettingPermissionDialog = null;

    /**
     * Maps each pending request code to its callback. An entry exists from just before
     * PermissionActivity starts until its result is handled. Stored callbacks may be null.
     */
    private static Map<Integer, PermissionCallback> sRequestCodeCallback = new LinkedHashMap<>();

    private static final int REQUEST_CODE_START = 1;
    private static final int REQUEST_CODE_END = 65530;

    /**
     * nextInt(65530) yields 0..65529, the modulo leaves that unchanged, and adding 1 gives
     * 1..65530. So 0 maps to 1 and 65529 maps to 65530. The code stays below 65536, the limit
     * FragmentActivity puts on request codes. The loop retries until the code is unused, so no two
     * pending requests share a code.
     */
    private static int generateRequestCode() {
        int requestCode;
        do {
            requestCode = new Random().nextInt(REQUEST_CODE_END) % REQUEST_CODE_END + REQUEST_CODE_START;
        } while (sRequestCodeCallback.containsKey(requestCode));
        return requestCode;
    }


    /**
     * For each registered request with a non-null callback, exactly one of these methods is
     * called, with the request code, permissions and grant results.
     */
    public interface PermissionCallback {
        void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults);

        void onPermissionGranted(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Returns whether a dialog was shown; showSettingPermissionDialog returns this value as is.
     */
    public interface SettingPermissionDialog {
        boolean show(Activity activity, String[] permissions);
    }

    /**
     * 当前是否有权限，空的权限名视为已拥有
     */
    public static boolean hasPermission(String permission) {
        // Null or blank names count as held. Apps targeting below API 23 use PermissionChecker,
        // which also consults app ops, because a plain check there reports install-time grants.
        boolean hasPermission = true;
        if (!StringUtil.isTrimEmptyOrNull(permission) && (AppUtil.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M ?
                ContextCompat.checkSelfPermission(ContextUtil.getContext(), permission) != PackageManager.PERMISSION_GRANTED
                : PermissionChecker.checkSelfPermission(ContextUtil.getContext(), permission) != PermissionChecker.PERMISSION_GRANTED)) {

            hasPermission = false;
        }
        LogUtil.log("PermissionUtil >> hasPermission (permission,result) = " + permission + "," + hasPermission);
        return hasPermission;
    }

    /**
     * 是否拥有某些权限
     */
    public static boolean hasPermissions(String[] permissions) {
        // A null or empty array counts as held. The loop stops at the first missing permission.
        boolean hasPermission = true;
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (!hasPermission(permissions[i])) {
                    hasPermission = false;
                    break;
                }
            }
        }
        LogUtil.log("PermissionUtil >> hasPermissions (permissions,result) = " + Arrays.toString(permissions) + "," + hasPermission);
        return hasPermission;
    }


    /**
     * Returns false for codes this class never registered. Any non-granted entry reports denied,
     * and an empty grantResults also reports denied. The entry is removed after the callback even
     * when the callback is null.
     */
    public static boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean deal = false;
        if (sRequestCodeCallback.containsKey(requestCode)) {
            deal = true;
            PermissionCallback callback = sRequestCodeCallback.get(requestCode);
            if (callback != null) {
                // Starting from length > 0 makes an empty result, as delivered when the request is
                // cancelled, count as denied.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    callback.onPermissionGranted(requestCode, permissions, grantResults);
                } else {
                    callback.onPermissionDenied(requestCode, permissions, grantResults);
                }
            }
            sRequestCodeCallback.remove(requestCode);
        }
        // True tells the caller that the code belonged to this class and was consumed.
        return deal;
    }

    /**
     * 去app的permission设置界面
     */
    public static void openAppPermissionSetting() {
        // Opens this app's details page in system settings.
        Intent intent = new Intent();
        Context context = ContextUtil.getContext();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK is needed because the context may not be an activity.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            // Falls back to the general settings screen. This call sits outside the try, so a
            // failure here propagates.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    /**
     * Only missing permissions are sent to PermissionActivity. For example, if CAMERA and
     * RECORD_AUDIO are passed and CAMERA is already held, the later callback sees only
     * RECORD_AUDIO. When nothing is missing, the callback runs synchronously with every input
     * permission marked granted. The code passed then is freshly generated but never registered.
     */
    public static void requestPermission(PermissionCallback callback, @NonNull String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            List<String> requestList = new ArrayList<>();
            for (String permission : permissions) {
                if (!hasPermission(permission)) {
                    requestList.add(permission);
                }
            }
            int requestCode = generateRequestCode();
            if (requestList.isEmpty()) {
                int[] grantResults = new int[permissions.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                if (callback != null) {
                    callback.onPermissionGranted(requestCode, permissions, grantResults);
                }
            } else {
                String[] requestPermissions = new String[requestList.size()];
                requestList.toArray(requestPermissions);
                // The callback is registered before the activity starts so that the result can
                // find it. A null callback is still stored, and it is removed when the result
                // arrives.
                sRequestCodeCallback.put(requestCode, callback);
                Intent intent = new Intent(ContextUtil.getContext(), PermissionActivity.class);
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("permissions", requestPermissions);
                AppUtil.startActivity(ContextUtil.getContext(), intent);
            }
        } else {
            // With nothing to ask for, the request is reported as granted with code -1, a value
            // generateRequestCode never produces.
            if (callback != null) {
                callback.onPermissionGranted(-1, new String[0], new int[0]);
            }
        }
    }


    public static void setSettingPermissionDialog(SettingPermissionDialog settingPermissionDialog) {
        PermissionUtil.sSettingPermissionDialog = settingPermissionDialog;
    }

    /**
     * 是否弹出设置权限的提示框
     */
    public static boolean showSettingPermissionDialog(Activity activity, String[] permissions) {
        // Returns false when no hook is installed.
        return sSettingPermissionDialog != null && sSettingPermissionDialog.show(activity, permissions);
    }

    /**
     * Shows a prompt naming the denied permission. The refuse button's listener is empty, and the
     * go button opens the app's permission settings.
     */
    public static void showRefusePermissionDialog(String permissionName, Activity activity) {
        DialogUtil.alertDialog(activity, "提示", "您拒绝了调用" + permissionName + "权限，请前往设置页面打开！",
                "拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, "前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.openAppPermissionSetting();
                    }
                }, false);
    }

}
