/*
 * Callback contract through which the scan manager hands found devices, failures and the end of a
 * scan to the screen.
 */
package com.milavan.ap.feature.impl.ble;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BleScanCallBack {

    void onScanResult(BluetoothDevice device);

    void onBatchScanResults(List<BluetoothDevice> results);

    void onScanFailed(int errorCode, String failedReason);

    void onScanStop();
}
