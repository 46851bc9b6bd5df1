/*
 * Checks what a Bluetooth device scan needs and, once every check passes, opens BleScanActivity.
 * scan first requires Bluetooth on, then the GPS provider on. From Android S it then asks for the
 * Bluetooth permissions before fine location, while below S it asks for location alone. Each
 * failed step reports to the listener with its own code from "-101" to "-104". init must run
 * first, because the permission and scale services are injected there and the permission steps and
 * scale lookups use them.
 */
package com.milavan.ap.feature.impl.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.ble.IBleService;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.ble.listener.OnBleScanListener;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.feature.intf.scale.IScaleService;

@Route(path = "/ap_feature_common/ble")
public class BleService implements IBleService {

    /**
     * Injected by init through ARouter, and null until then.
     */
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    @Autowired(name = "/ap_feature_common/ble_scale")
    public IScaleService iScaleService;

    /**
     * First permission step on S and above asks for the Bluetooth permissions from BleUtils. A
     * grant chains to the location step and a denial reports "-103".
     */
    private void getBlePermission(Activity activity, String title, Device.Type type, OnBleScanListener scanListener) {
        PermissionTrigger[] triggers = BleUtils.getBlePermissionTriggers(activity);
        iPermission.doCheckAndRequest(activity, triggers, new CheckCallback() {
            @Override
            public void onCheckResult(boolean success, PermissionTrigger[] triggers) {
                if (success) {
                    getLocationPermission(activity, title, type, scanListener);
                } else {
                    if (scanListener!=null){
                        scanListener.onFailed("-103",activity.getString(R.string.permission_acquisition_failed));
                    }
                }
            }
        });
    }

    /**
     * Last permission step, asking for fine location. A grant opens the scan list and a denial
     * reports "-104". Below S, scan calls this directly.
     */
    private void getLocationPermission(Activity activity, String title, Device.Type type, OnBleScanListener scanListener) {
        PermissionTrigger trigger = new PermissionTrigger();
        trigger.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        trigger.desc = activity.getString(R.string.location_permission_des);
        trigger.failDes = activity.getString(R.string.permission_acquisition_failed);
        trigger.failTip = activity.getString(R.string.permission_miss_sub_des);
        iPermission.doCheckAndRequest(activity, new PermissionTrigger[]{trigger}, new CheckCallback() {
            @Override
            public void onCheckResult(boolean success, PermissionTrigger[] triggers) {
                if (success) {
                    toScanListView(activity, title, type, scanListener);
                } else {
                    if (scanListener!=null){
                        scanListener.onFailed("-104",activity.getString(R.string.permission_acquisition_failed));
                    }
                }
            }
        });
    }

    /**
     * Gives true only when the GPS provider is enabled, and any exception thrown while checking is
     * printed and yields false.
     */
    private boolean isGPSEnabled(Context context) {
        boolean flag = false;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Only opens the system location settings. scan does not wait for the user and reports failure
     * right away.
     */
    private void openGPS(Activity activity) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The listener goes to BleScanActivity through a static field rather than the Intent, so each
     * call replaces the one set by the call before.
     */
    private void toScanListView(Activity activity, String title, Device.Type type, OnBleScanListener scanListener) {
        Intent intent = new Intent(activity, BleScanActivity.class);
        BleScanActivity.scanListener = scanListener;
        Device connectedDevice = null;
        String[] supportDeviceName = null;
        // Only SCALE fills the supported names and the connected device. For other types neither
        // extra is added, so the activity gets only the title.
        if (Device.Type.SCALE.equals(type)) {
            supportDeviceName = iScaleService.supportDeviceNames();
            connectedDevice = iScaleService.getConnectedScale();
        } else if (Device.Type.RULER.equals(type)) {
        }
        if (supportDeviceName != null) {
            intent.putExtra("PARAMS_SUPPORT_DEVICE_NAMES", supportDeviceName);
        }
        if (connectedDevice != null) {
            intent.putExtra("PARAMS_CURRENT_CONNECTED_ADDRESS", connectedDevice.address);
            intent.putExtra("PARAMS_CURRENT_CONNECTED_NAME", connectedDevice.name);
        }
        intent.putExtra("PARAMS_TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    public void init(Context context) {
        // Fills the Autowired fields, and scan depends on this having run.
        ARouter.getInstance().inject(this);
    }

    @Override
    public boolean isBleEnabled() {
        // getDefaultAdapter returns null on a device without Bluetooth, which is treated as not
        // enabled.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            return defaultAdapter.isEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void scan(Activity activity, String title, Device.Type type, OnBleScanListener scanListener) {
        if (isBleEnabled()) {
            if (isGPSEnabled(activity)) {
                // Android S (API 31) brought the runtime Bluetooth permissions, so only from S do
                // they have to be granted before location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    getBlePermission(activity, title, type, scanListener);
                } else {
                    getLocationPermission(activity, title, type, scanListener);
                }
            } else {
                // With GPS off, no permission is requested. The user is sent to settings and told
                // by a toast, and "-102" is reported.
                openGPS(activity);
                Toast.makeText(activity.getApplication(), R.string.scan_need_open_gps, Toast.LENGTH_SHORT).show();
                if (scanListener != null) {
                    scanListener.onFailed("-102", "Gps is not turned on");
                }
            }
        } else {
            // With Bluetooth off, the enable prompt is started, a toast is shown and "-101" is
            // reported, without checking GPS or permissions.
            BleUtils.openBle(activity);
            Toast.makeText(activity.getApplication(), R.string.scan_need_open_ble, Toast.LENGTH_SHORT).show();
            if (scanListener != null) {
                scanListener.onFailed("-101", "Bluetooth is not turned on");
            }
        }
    }
}
