/*
 * Location helpers for the bridge: distance between coordinates, conversion of an Android Location
 * into CustomerLocationModel, location switch and permission checks, and a dialog leading to
 * system location settings. hasLocationPermission first asks isLocationEnable, and only when the
 * switch is on checks fine, coarse and, on API 29 and above, background permission through
 * hasPermission. The static sHasShowDialog flag is set when the dialog shows and cleared on
 * dismiss, so a second call while one is showing does nothing. Exceptions are logged and become
 * false or default results rather than being thrown.
 */
package com.milavan.cnuni.service.bridge.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.models.Callback;
import com.milavan.cnuni.service.bridge.sensor.CustomerLocationModel;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionMissDialog;
import com.milavan.station.bridge.R;

public class LocationUtils {
    private static final String TAG = "LocationUtils";
    public static final String ERROR_CODE_SYSTEM_LOCATION_DISABLED = "systemLocationDisabled";
    public static final String ERROR_CODE_APP_LOCATION_AUTH_DISABLED = "appLocationAuthDisabled";
    /**
     * Shared across all calls to showLocationSettingDialog; true only while a dialog it opened is
     * showing.
     */
    private static boolean sHasShowDialog = false;

    /**
     * 计算两个经纬度的距离，单位：米
     *
     * @param longitude1 点1经度
     * @param latitude1 点1维度
     * @param longitude2 点2经度
     * @param latitude2 点2维度
     */
    public static double calcLocationDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // The WGS-84 equatorial radius in metres.
        double EARTH_RADIUS = 6378137;
        double radLat1 = latitude1 * (Math.PI / 180);
        double radLat2 = latitude2 * (Math.PI / 180);
        double a = radLat1 - radLat2;
        double b = (longitude1 - longitude2) * (Math.PI / 180);
        // Haversine formula giving the central angle in radians; two points one degree of latitude
        // apart on one meridian give about 0.017453 rad, times the radius about 111319.49 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
            + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds the distance to four decimal places of a metre.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 解析android系统的location信息
     */
    public static CustomerLocationModel convertLocation(Location location, String locateSystem, String locateMode, String event) {
        // A null location yields null rather than an empty model.
        if (location == null) {
            return null;
        }
        CustomerLocationModel model = new CustomerLocationModel();
        model.altitude = location.getAltitude();
        model.latitude = location.getLatitude();
        model.longitude = location.getLongitude();
        model.time = location.getTime();
        model.accuracy = location.getAccuracy();
        model.speed = location.getSpeed();
        model.provider = location.getProvider();
        model.locateMode = locateMode;
        model.locateSystem = locateSystem;
        // pickTime is when the conversion happened, which can differ from the fix time in time.
        model.pickTime = System.currentTimeMillis();
        // A null or empty event becomes an empty string, so the field is never null.
        model.event = TextUtils.isEmpty(event) ? "" : event;
        return model;
    }

    /**
     * Unset fields stay false and errorCode stays null, which is what callers see when a check was
     * skipped or failed.
     */
    public static class HasLocationPermissionResult {
        // 系统设置定位开关是否打开
        public boolean locationEnable;
        /**
         * 错误码
         *   ERROR_CODE_SYSTEM_LOCATION_DISABLED 系统设置定位开关未打开
         *   ERROR_CODE_APP_LOCATION_AUTH_DISABLED App定位权限未打开
         */
        public String errorCode;
        // 是否是后台允许定位
        public boolean backgroundLocationPermission;
        // 是否有精确位置权限
        public boolean fineLocationPermission;
        // 是否有模糊位置权限
        public boolean coarseLocationPermission;

        /**
         * 是否可获取定位
         * 1 判断是否开启位置开关
         * 2 判断是否有做定位权限
         */
        public boolean canGetLocation() {
            // Needs the system switch on and at least one of fine or coarse permission, not both.
            return hasAnyForegroundPermission() && locationEnable;
        }

        public boolean hasAllForegroundPermission() {
            return fineLocationPermission && coarseLocationPermission;
        }

        public boolean hasAnyForegroundPermission(){
            return fineLocationPermission || coarseLocationPermission;
        }
    }

    /**
     * Always returns a result; if a check throws, fields set so far are kept and errorCode may be
     * null.
     */
    @NonNull
    public static HasLocationPermissionResult hasLocationPermission(Context context) {
        HasLocationPermissionResult result = new HasLocationPermissionResult();
        try {
            //先判断系统是否已经打开gps开关
            result.locationEnable = isLocationEnable(context);
            // With the switch off, permissions are not checked and all permission fields stay
            // false.
            if (result.locationEnable) {
                boolean fineLocation = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                boolean coarseLocation = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

                result.fineLocationPermission = fineLocation;
                result.coarseLocationPermission = coarseLocation;

                //api >= 29 判断后台定位权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Below API 29 background permission is never checked and stays false.
                    boolean backgroundLocation = hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    result.backgroundLocationPermission = backgroundLocation;
                }

                // A null errorCode therefore means the switch is on and at least one foreground
                // permission is granted.
                if (!result.hasAnyForegroundPermission()) {
                    result.errorCode = ERROR_CODE_APP_LOCATION_AUTH_DISABLED;
                }
            } else {
                result.errorCode = ERROR_CODE_SYSTEM_LOCATION_DISABLED;
            }
        } catch (Exception e) {
            CLog.e(TAG, "hasLocationPermission", "errMsg=" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * 是否有permissions
     */
    public static boolean hasPermission(@NonNull Context context,
        @NonNull String... permissions) {
        // An empty list returns false rather than a vacuous true.
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            // Every listed permission must be granted; the first missing one ends the loop with
            // false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLocationEnable(Context context) {
        boolean result = false;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            //获取GPS是否开启
            boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //获取NETWORK是否开启
            boolean networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either the GPS or the network provider being on counts as enabled; an exception,
            // such as a null manager, leaves the result false.
            if (!gpsEnable && !networkEnable) {
                result = false;
            } else {
                result = true;
            }

        } catch (Exception e) {
            CLog.e(TAG, "isLocationEnable", "errMsg=" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns true once the settings screen was started without an exception, not whether the user
     * turned location on.
     */
    public static boolean jump2LocationSetting(Context context) {
        boolean result = false;
        try {
            //打开系统设置Gps服务
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            result = true;
        } catch (Exception e) {
            CLog.e(TAG, "jump2LocationSetting", "errMsg=" + e.getMessage(), e);
        }
        return result;
    }

    public static void showLocationSettingDialog(Context context, @Nullable Callback<String> cancelCallback, @Nullable Callback<String> jump2SettingCallback) {
        try {
            // A null context or an already showing dialog makes the call a no-op.
            if (context != null && !sHasShowDialog) {
                PermissionMissDialog dialog = new PermissionMissDialog(context);
                dialog.setMainContent(context.getString(R.string.system_gps_switch_guide_title));
                dialog.setSubContent(context.getString(R.string.system_gps_switch_guide_desc));
                // Cancel dismisses first, then calls cancelCallback with null.
                dialog.setNegativeButton(context.getString(R.string.permission_btn_cancel), (view) -> {
                    dialog.dismiss();
                    if(cancelCallback != null) {
                        cancelCallback.onSuccess(null);
                    }
                });
                // Confirm opens settings and calls jump2SettingCallback even when opening settings
                // failed.
                dialog.setPositiveButton(context.getString(R.string.permission_btn_confirm), (view) -> {
                    jump2LocationSetting(context);
                    dialog.dismiss();
                    if(jump2SettingCallback != null) {
                        jump2SettingCallback.onSuccess(null);
                    }
                });
                // Clearing the flag here, however the dialog closes, lets a later call show it
                // again.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sHasShowDialog = false;
                    }
                });
                // Not cancelable, so back press and outside taps leave it open and only the
                // buttons close it.
                dialog.setCancelable(false);
                dialog.show();
                // Set after show, so if show throws the flag stays false and a later call can try
                // again.
                sHasShowDialog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
