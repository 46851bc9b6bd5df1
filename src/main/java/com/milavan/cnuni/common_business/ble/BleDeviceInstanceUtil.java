/*
 * Collects nearby Bluetooth printers whose names contain one of a set of filter strings, and
 * relays Bluetooth broadcasts to callbacks. All state is static: the adapter, both callbacks, the
 * filter list and the device list are shared by the singleton and by ScanBleDeviceReceiver.
 * getInstance fills the filters from the common/printer_filter config, and startBleDiscovery
 * stores the scan callback and starts discovery. The receiver adds matching devices and reports
 * through the callbacks, and distoryBleReceiver cancels discovery and drops the singleton.
 */
package com.milavan.cnuni.common_business.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceInstanceUtil {

    private static final String TAG = "BleDeviceInstanceUtil";

    private static BleDeviceInstanceUtil bleDeviceInstanceUtil;
    private static BleStateCallback bleStateCallback;
    private static BluetoothAdapter bleAdapter;
    private static BleScanCallback bleScanCallback;
    /**
     * Name fragments matched by substring; getInstance fills this list and nothing clears it, so
     * entries survive distoryBleReceiver.
     */
    private static final List<String> filterStrList = new ArrayList<>();
    /**
     * Matching devices found so far, with equal devices kept only once; getBluetoothDeviceList
     * returns this same list, so callers see later additions.
     */
    private static final List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();

    /**
     * Falls back to the default adapter when none was set. The device and filter lists are kept,
     * and the next getInstance reads the config again.
     */
    public static void distoryBleReceiver() {
        if (bleAdapter == null) {
            bleAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        bleAdapter.cancelDiscovery();
        bleDeviceInstanceUtil = null;
    }

    public static List<BluetoothDevice> getBluetoothDeviceList() {
        return bluetoothDeviceList;
    }

    /**
     * The adapter argument is stored only when the singleton is created, and later calls ignore
     * it. A config value such as "HM300-M2,HM-E200" gives two filters, and entries already present
     * are skipped; a value with no comma is added whole.
     */
    public static BleDeviceInstanceUtil getInstance(BluetoothAdapter bleAdapter) {
        if (bleDeviceInstanceUtil == null) {
            BleDeviceInstanceUtil.bleAdapter = bleAdapter;
            bleDeviceInstanceUtil = new BleDeviceInstanceUtil();
            //打印机蓝牙设备名过滤列表由orange配置提供
            String commonPrinterStr = OrangeAdaptor.getConfig("common", "printer_filter", "HM300-M2,HM-E200,HM-A300,HMA300L,XP-P323B");
            if (commonPrinterStr.contains(",")) {
                String[] strings = commonPrinterStr.split(",");
                for (String string : strings) {
                    if (!filterStrList.contains(string)) {
                        filterStrList.add(string);
                    }
                }
            } else {
                filterStrList.add(commonPrinterStr);
            }
        }
        return bleDeviceInstanceUtil;
    }

    public static void setBluetoothDeviceList(BluetoothDevice bluetoothDevice) {
        if (!bluetoothDeviceList.contains(bluetoothDevice)) {
            bluetoothDeviceList.add(bluetoothDevice);
        }
    }

    public static void setStateChangedCallback(BleStateCallback bleStateCallback) {
        BleDeviceInstanceUtil.bleStateCallback = bleStateCallback;
    }

    /**
     * Replaces any earlier callback; the receiver calls this one on matches and when discovery
     * finishes.
     */
    public static void startBleDiscovery(BleScanCallback bleCallBack) {
        bleScanCallback = bleCallBack;
        if (bleAdapter == null) {
            bleAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        bleAdapter.startDiscovery();
    }

    /**
     * Tests the name against every filter as a substring, so HM-A300-12AB matches HM-A300; null or
     * empty names give false.
     */
    public boolean isTargetDevice(String printerName) {
        if (!TextUtils.isEmpty(printerName)) {
            for (String filterStr : filterStrList) {
                if (printerName.contains(filterStr)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 扫描蓝牙设备的广播
     */
    public static class ScanBleDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A broadcast with no device gives an empty name.
            String devicedName = bluetoothDevice == null ? "" : bluetoothDevice.getName();
            if (action.equalsIgnoreCase(BluetoothDevice.ACTION_FOUND)) {
                if (!TextUtils.isEmpty(devicedName)) {
                    // onScan fires once for each filter the name contains, so one device can
                    // trigger several calls but is stored only once.
                    for (String filterStr : filterStrList) {
                        if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().contains(filterStr)) {
                            setBluetoothDeviceList(bluetoothDevice);
                            if (bleScanCallback != null) bleScanCallback.onScan();
                        }
                    }
                }
            } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                if (bleScanCallback != null) {
                    bleScanCallback.onScanFinish();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                if (bluetoothDevice == null) {
                    return;
                }
                int bondState = bluetoothDevice.getBondState();
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE://取消配对
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        break;
                    // A newly bonded printer is added the same way as a discovered one.
                    case BluetoothDevice.BOND_BONDED://配对结束
                        if (!TextUtils.isEmpty(devicedName)) {
                            for (String filterStr : filterStrList) {
                                if (bluetoothDevice.getName().contains(filterStr)) {
                                    setBluetoothDeviceList(bluetoothDevice);
                                    if (bleScanCallback != null) bleScanCallback.onScan();
                                }
                            }
                        }
                        break;
                }
            } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    // STATE_OFF and STATE_ON fall through to one callback with the label
                    // STATE_OFF; the turning states are ignored.
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_ON:
                        if (bleStateCallback != null) {
                            bleStateCallback.onStateChanged("STATE_OFF", devicedName);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                if (bleStateCallback != null) {
                    bleStateCallback.onStateChanged("ACTION_ACL_CONNECTED", devicedName);
                }
            } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                if (bleStateCallback != null) {
                    bleStateCallback.onStateChanged("ACTION_ACL_DISCONNECTED", devicedName);
                }
            }
        }
    }
}
