/*
 * Holds the Bluetooth helpers shared by BleService: the list of Bluetooth permissions to request
 * and the prompt that asks the user to turn Bluetooth on. From Android S, the prompt is shown only
 * after those permissions are granted, through the permission service found by its ARouter path.
 */
package com.milavan.ap.feature.impl.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;

public class BleUtils {

    /**
     * Returns three triggers in a fixed order: scan, connect, advertise. Only the first carries
     * the description and failure texts, and the other two name only their permission.
     */
    public static PermissionTrigger[] getBlePermissionTriggers(Context context) {
        PermissionTrigger trigger1 = new PermissionTrigger();
        trigger1.permission = Manifest.permission.BLUETOOTH_SCAN;
        trigger1.desc = context.getString(R.string.ble_permission_des);
        trigger1.failTip = context.getString(R.string.permission_miss_sub_des);
        trigger1.failDes = context.getString(R.string.permission_acquisition_failed);


        PermissionTrigger trigger2 = new PermissionTrigger();
        trigger2.permission = Manifest.permission.BLUETOOTH_CONNECT;

        PermissionTrigger trigger3 = new PermissionTrigger();
        trigger3.permission = Manifest.permission.BLUETOOTH_ADVERTISE;
        return new PermissionTrigger[]{trigger1, trigger2, trigger3};
    }

    /**
     * From S, the enable request is started only once the permissions are granted, and on denial
     * nothing happens. Any exception is swallowed, so the caller gets no sign of failure.
     */
    public static void openBle(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionTrigger[] triggers = getBlePermissionTriggers(activity);
                IPermission iPermission = ((IPermission) ARouter.getInstance().build("/ap_feature_common/permission").navigation());
                iPermission.doCheckAndRequest(activity, triggers, new CheckCallback() {
                    @Override
                    public void onCheckResult(boolean success, PermissionTrigger[] triggers) {
                        if (success) {
                            requestOpenBle(activity);
                        }
                    }
                });
            } else {
                requestOpenBle(activity);
            }
        } catch (Exception ignored) {

        }
    }

    @SuppressLint("MissingPermission")
    private static void requestOpenBle(Activity activity) {
        // Starts the system dialog asking to turn Bluetooth on. Its result is not observed here.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
