package com.milavan.cnuni.common_business.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleDeviceInstanceUtilTest {

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** As the system would: a broadcast that the manifest's receiver picks up. */
    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** The manifest's receiver keeps only printers whose names match the configured filter. */
    @Test
    public void receiverKeepsFoundPrintersAndReportsTheEndOfTheScan() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        BleDeviceInstanceUtil util = BleDeviceInstanceUtil.getInstance(BluetoothAdapter.getDefaultAdapter());
        BleDeviceInstanceUtil.startBleDiscovery(new BleScanCallback() {
            @Override
            public void onScan() {
                events.add("scan");
            }

            @Override
            public void onScanFinish() {
                events.add("finish");
            }
        });
        BleDeviceInstanceUtil.setStateChangedCallback((action, name) -> events.add(action + ":" + name));

        BluetoothDevice printer = device("00:11:22:33:AA:01", "HM-A300-1234");
        send(app, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        send(app, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:AA:02", "Headset")));
        send(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        send(app, new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

        assertEquals(1, BleDeviceInstanceUtil.getBluetoothDeviceList().size());
        assertEquals(printer, BleDeviceInstanceUtil.getBluetoothDeviceList().get(0));
        assertEquals("[scan, ACTION_ACL_CONNECTED:HM-A300-1234, finish]", events.toString());
        assertEquals(true, util.isTargetDevice("XP-P323B"));
        assertEquals(false, util.isTargetDevice("Headset"));
    }
}
