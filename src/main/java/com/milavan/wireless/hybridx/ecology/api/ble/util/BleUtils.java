/*
 * Asks the user to turn Bluetooth on, first getting the Android 12+ runtime Bluetooth permissions
 * where needed. openBle is the entry point, and requestOpenBle only fires the system enable
 * intent.
 */
package com.milavan.wireless.hybridx.ecology.api.ble.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;

import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionRequest;

public class BleUtils {

    /**
     * 请求蓝牙开关
     */
    public static void openBle(final Activity activity){
        try {
            // VERSION_CODES.S is Android 12, where scan, connect and advertise are runtime
            // permissions. Older versions go straight to the enable request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //判断当前android版本

                PermissionRequest permissionRequest = new PermissionRequest();
                permissionRequest.setPermissions(new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                });

                permissionRequest.setDeniedMessage("获取蓝牙权限失败");
                permissionRequest.setRationaleMessage("app需要获取您的蓝牙权限");

                // The enable request runs only inside the callback. On denial (result false)
                // Bluetooth is never requested, and openBle reports nothing back.
                PermissionChecker2.check(activity, permissionRequest, new PermissionCallback() {
                    @Override
                    public void onCheckResult(boolean result, PermissionRequest permissionRequest) {
                        if (result){
                            requestOpenBle(activity);
                        }
                    }
                });
            } else {
                requestOpenBle(activity);
            }
        }catch (Exception e){

        }

    }

    private static void requestOpenBle(Activity activity){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Uses startActivity, not startActivityForResult, so whether the user agreed is not
        // returned here.
        activity.startActivity(enableBtIntent);
    }

}
