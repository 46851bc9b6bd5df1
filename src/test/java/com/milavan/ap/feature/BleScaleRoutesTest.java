package com.milavan.ap.feature;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.location.LocationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.ble.BleScanActivity;
import com.milavan.ap.feature.impl.scale.ScaleManager;
import com.milavan.ap.feature.intf.ble.IBleService;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.ble.listener.OnBleScanListener;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.scale.IScaleService;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleScaleRoutesTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private Application app;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = FeatureRoutes.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
    }

    private OnBleScanListener listener() {
        return new OnBleScanListener() {
            @Override
            public void onFailed(String errorCode, String message) {
                results.add("failed " + errorCode);
            }

            @Override
            public void onBleItemClick(Device device) {
                results.add("picked " + device.name + " " + device.address);
            }
        };
    }

    /** A broadcast scale counts as connected on its first advertisement, whose weight is posted as an event. */
    @Test
    public void broadcastScaleConnectsAndReportsWeight() throws Exception {
        IEvent event = FeatureRoutes.service("/ap_feature_common/event");
        event.registerEventListener(ScaleManager.EVENT_BLE_SCALE_RESULT,
                (code, id, data) -> results.add("weight " + ((JSONObject) data).getString("weight")));
        IScaleService scale = FeatureRoutes.service("/ap_feature_common/ble_scale");
        assertTrue(scale.isSupport("SCA-01"));
        assertFalse(scale.isSupport("PHONE"));
        scale.connect(new Device("SCA-01", MAC), new ScaleConnectListener() {
            @Override
            public void onConnect(boolean success, Device device) {
                results.add("connect " + success);
            }

            @Override
            public void onDisConnect() {
                results.add("disconnect");
            }
        });

        // weight frame: FF FE, module/stable, 1.0f, 0.0f, checksum; carried as manufacturer data
        byte[] frame = {(byte) 0xFF, (byte) 0xFE, 0x11, 0, 0, (byte) 0x80, 0x3F, 0, 0, 0, 0, 0x32};
        byte[] advert = new byte[frame.length + 2];
        advert[0] = (byte) (frame.length + 1);
        advert[1] = (byte) 0xFF;
        System.arraycopy(frame, 0, advert, 2, frame.length);
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, advert);
        ScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), record, -40, 0L));
        ShadowLooper.idleMainLooper();

        assertEquals(MAC, scale.getConnectedScale().address);
        scale.disConnect();
        ShadowLooper.idleMainLooper();
        assertNull(scale.getConnectedScale());
        assertEquals("[connect true, weight 1.0, disconnect]", results.toString());
    }

    /** A supported name that no scale kind starts with is answered as a failed connection. */
    @Test
    public void supportedNameWithoutScaleKindFailsToConnect() {
        IScaleService scale = FeatureRoutes.service("/ap_feature_common/ble_scale");
        assertTrue(scale.isSupport("MISCALE"));
        scale.connect(new Device("MISCALE", MAC), new ScaleConnectListener() {
            @Override
            public void onConnect(boolean success, Device device) {
                results.add("connect " + success);
            }

            @Override
            public void onDisConnect() {
                results.add("disconnect");
            }
        });
        assertEquals("[connect false]", results.toString());
    }

    /** With Bluetooth and location on and permitted, scan opens the device list for the scale. */
    @Test
    public void scanOpensTheDeviceListOrFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IBleService ble = FeatureRoutes.service("/ap_feature_common/ble");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ble.scan(activity, "Scales", Device.Type.SCALE, listener());
        assertEquals("[failed -101]", results.toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        ble.scan(activity, "Scales", Device.Type.SCALE, listener());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Scales", started.getStringExtra("PARAMS_TITLE"));
        assertTrue(started.getStringArrayExtra("PARAMS_SUPPORT_DEVICE_NAMES").length > 0);
    }

    /** The list shows the connected scale on top; picking it answers the listener and closes. */
    @Test
    public void deviceListReturnsThePickedDevice() {
        BleScanActivity.scanListener = listener();
        Intent intent = new Intent(app, BleScanActivity.class)
                .putExtra("PARAMS_TITLE", "Scales")
                .putExtra("PARAMS_CURRENT_CONNECTED_NAME", "SCA-01")
                .putExtra("PARAMS_CURRENT_CONNECTED_ADDRESS", MAC)
                .putExtra("PARAMS_SUPPORT_DEVICE_NAMES", new String[]{"SCA", "XS-BLE"});
        ActivityController<BleScanActivity> controller = Robolectric.buildActivity(BleScanActivity.class, intent).setup();
        BleScanActivity activity = controller.get();
        assertEquals("Scales", ((android.widget.TextView) activity.findViewById(com.milavan.ap.feature.impl.R.id.title_view)).getText().toString());

        // found devices are listed when their name is supported
        ScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        for (String[] found : new String[][]{{"XS-BLE-7", "AA:BB:CC:DD:EE:07"}, {"PRINTER", "AA:BB:CC:DD:EE:08"}}) {
            android.bluetooth.BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(found[1]);
            shadowOf(device).setName(found[0]);
            shadowOf(device).setType(android.bluetooth.BluetoothDevice.DEVICE_TYPE_LE);
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0L));
        }
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = activity.findViewById(com.milavan.ap.feature.impl.R.id.list_view);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        activity.findViewById(com.milavan.ap.feature.impl.R.id.ble_info_lay).performClick();
        assertEquals("[picked SCA-01 " + MAC + "]", results.toString());
        assertTrue(activity.isFinishing());
    }
}
