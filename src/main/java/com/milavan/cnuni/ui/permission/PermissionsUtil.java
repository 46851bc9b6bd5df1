/*
 * Static helpers for the permission flow. They provide a process-wide map that hands a
 * PermissionListener from CnPermission to PermissionDialogActivity, and two intents that open this
 * app's system details settings. They also check one or more permissions and produce a
 * location-permission status code. fetchListener removes as it returns, so each stored listener is
 * handed out at most once and a second fetch with the same key gives null. hasPermission and
 * isGranted treat empty input as not granted, while hasPermissionForResult returns null for it.
 */
package com.milavan.cnuni.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import com.milavan.cnuni.adapter.log.CLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PermissionsUtil {
    /**
     * Request code passed to startActivityForResult by goToAppSetting.
     */
    private static final int REQUEST_PERMISSIONS_BY_USERS = 1002;

    public static final String TAG = "PermissionGrantor";

    /**
     * Same shape as PermissionListener but without the needFinish flag.
     */
    public interface OnPermissionGrantedListener {

        void permissionGranted(String[] permissions);

        void permissionDenied(String[] permissions, int[] grantResults);
    }

    /**
     * Entries stay until fetched; the key is the UUID string CnPermission generates per request.
     */
    private static final HashMap<String, PermissionListener> listenerMap = new HashMap<>();

    public static PermissionListener fetchListener(String code) {
        return listenerMap.remove(code);
    }

    public static PermissionListener putListener(String code, PermissionListener listener) {
        // Returns the listener that was stored under the same key before, or null if there was
        // none.
        return listenerMap.put(code, listener);
    }

    /**
     * 跳转到应用详情设置页面
     *
     * @param activity
     */
    public static void goToAppSetting(Activity activity) {
        Intent intent = new Intent();
        // This literal is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, so both
        // methods open the same screen.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Unlike gotoSetting, this variant needs an Activity because it starts for a result with
        // REQUEST_PERMISSIONS_BY_USERS.
        activity.startActivityForResult(intent, REQUEST_PERMISSIONS_BY_USERS);
    }

    /**
     * 跳转到设置权限界面
     */
    public static void gotoSetting(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the same package URI that Uri.fromParts produces above.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 判断位置权限
     *
     * @param context
     * @return 0:有所需位置权限, 1:无前台位置权限(Android 10及以上), 2:无前台位置权限(Android 10以下), 3:有前台无后台权限
     */
    public static int hasLocationPermission(Context context) {
        // Android 10 (API 29) 及更高版本需要单独判断后台定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Background location is given as a literal string; it is checked only on API 29 and
            // up.
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.ACCESS_BACKGROUND_LOCATION"};

            Timber.i("ACCESS_FINE_LOCATION: " + PermissionsUtil.hasPermission(context, permissions[0]));
            Timber.i("ACCESS_COARSE_LOCATION: " + PermissionsUtil.hasPermission(context, permissions[1]));
            Timber.i("ACCESS_BACKGROUND_LOCATION: " + PermissionsUtil.hasPermission(context, permissions[2]));
            // Fine or coarse location alone counts as foreground. Example: on API 30 with only
            // coarse granted and no background, hasFg is true and hasBg is false, so the result is
            // 3.
            boolean hasFgPermission = PermissionsUtil.hasPermission(context, permissions[0]) || PermissionsUtil.hasPermission(context, permissions[1]);
            boolean hasBgPermission = PermissionsUtil.hasPermission(context, permissions[2]);

            if (hasFgPermission) {
                if (hasBgPermission) {
                    return 0;
                }
                return 3;
            } else {
                return 1;
            }

        } else {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            Timber.i("ACCESS_FINE_LOCATION: " + PermissionsUtil.hasPermission(context, permissions[0]));
            Timber.i("ACCESS_COARSE_LOCATION: " + PermissionsUtil.hasPermission(context, permissions[1]));

            // Below API 29 there is no separate background grant, so any foreground grant returns
            // 0.
            boolean hasFgPermission = PermissionsUtil.hasPermission(context, permissions[0]) || PermissionsUtil.hasPermission(context, permissions[1]);
            if (hasFgPermission) {
                return 0;
            } else {
                return 2;
            }
        }
    }

    /**
     * 检测权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            int result = PermissionChecker.checkSelfPermission(context, permission);
            // An app-op denial also differs from GRANTED, so it fails this check; the first
            // missing permission returns false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static List<String> hasPermissionForResult(@NonNull Context context, @NonNull String... permissions) {
        if (permissions.length == 0) {
            // null means no input, while an empty list means every given permission is granted.
            return null;
        }
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            int result = PermissionChecker.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
                // Only the logging is guarded, so a logging failure cannot stop the list from
                // being built.
                try {
                    CLog.e(TAG, "", "per: " + permission + " result: " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return permissionList;
    }

    /**
     * 权限检测结果
     *
     * @param result
     * @return
     */
    public static boolean isGranted(@NonNull int... result) {
        if (result.length == 0) {
            return false;
        }
        for (int r : result) {
            // Example: {0, -1} returns false, because -1 is PERMISSION_DENIED and only 0 means
            // granted.
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限提示文案及内容TitleBean
     */
    public static class TipInfo implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after the class is
         * recompiled, as long as its fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        public String title;
        public String content;
        public String cancel;
        public String ensure;

        /**
         * Stores the four texts as given, nulls included.
         */
        public TipInfo(@Nullable String title, @Nullable String content, @Nullable String cancel, @Nullable String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }

    }
}
