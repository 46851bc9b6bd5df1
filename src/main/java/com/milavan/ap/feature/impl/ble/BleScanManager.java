/*
 * Runs one time-limited Bluetooth LE scan at a time and forwards results to a BleScanCallBack.
 * scan() reports a failure if the adapter is missing or switched off. Otherwise it registers a
 * platform ScanCallback, adds one name filter per supported name, and starts a Timer that calls
 * stopScan after SCAN_TIME. stopScan is shared by the timer, platform failures and the caller. It
 * clears mScanning, stops the platform scan, sends onScanStop once, and drops both callbacks so a
 * later scan starts fresh.
 */
package com.milavan.ap.feature.impl.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.milavan.ap.feature.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BleScanManager {

    public static final int ERROR_BLE_NONSUPPORT = 10001;
    public static final int ERROR_BLE_NOT_OPEN = 10002;

    private static final String TAG = BleScanManager.class.getSimpleName();

    private BluetoothAdapter mAdapter;
    private BluetoothLeScanner mBLEScanner;
    private ScanSettings mScanSettings;
    /**
     * Guards against overlapping scans, and is read on the platform callback thread to drop
     * results that arrive after a stop.
     */
    private boolean mScanning = false;
    private BleScanCallBack mBleScanCallBack;
    private ScanCallback mScanCallback;
    private Activity mActivity;
    /**
     * 扫描时长
     */
    private int SCAN_TIME = 10000;

    private Timer mTimer;

    public boolean isScanning() {
        return mScanning;
    }

    public BleScanManager(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        // Settings are built once and reused by every scan. The adapter and scanner are looked up
        // up front, and mAdapter stays null on hardware without Bluetooth.
        ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT);
        mScanSettings = builder.build();
        BluetoothManager bleManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = bleManager.getAdapter();
        mBLEScanner = mAdapter != null ? mAdapter.getBluetoothLeScanner() : null;
    }

    @SuppressLint("MissingPermission")
    public void scan(BleScanCallBack callBack, String[] supportDeviceNames) {
        // Both early exits report through the callback with this class's error codes. mScanning
        // stays false, so the caller can simply call scan() again later.
        if (mAdapter == null) {
            if (callBack != null) {
                callBack.onScanFailed(ERROR_BLE_NONSUPPORT, "The device does not support Bluetooth");
            }
            return;
        }
        if (!mAdapter.isEnabled()) {
            // Even after calling BleUtils.openBle, nothing starts now. The scan begins only on a
            // later scan() call once the adapter is enabled.
            BleUtils.openBle(mActivity);
            if (callBack != null) {
                callBack.onScanFailed(ERROR_BLE_NOT_OPEN, "Bluetooth is not turned on");
            }
            return;
        }
        if (!mScanning) {
            mScanning = true;
            mBleScanCallBack = callBack;
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // Copies the field before checking it because stopScan can null it from the
                    // timer thread. A second check of mScanning below drops a result when a stop
                    // lands in between.
                    BleScanCallBack cb = mBleScanCallBack;
                    if (mScanning && cb != null && result != null) {
                        BluetoothDevice device = result.getDevice();
                        if (!mScanning) {
                            return;
                        }
                        // Only devices that have both a name and an address are forwarded. The
                        // batch handler below applies the same rule.
                        if (device != null && device.getName() != null && device.getAddress() != null) {
                            cb.onScanResult(device);
                        }
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    if (results != null) {
                        List<BluetoothDevice> temp = new ArrayList<>();
                        for (ScanResult result : results) {
                            BluetoothDevice device = result.getDevice();
                            if (device != null && device.getName() != null && device.getAddress() != null) {
                                temp.add(device);
                            }
                        }
                        if (mBleScanCallBack != null && temp.size() != 0) {
                            mBleScanCallBack.onBatchScanResults(temp);
                        }
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    if (mBleScanCallBack != null) {
                        String msg;
                        // 6: scanning too frequently
                        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED || errorCode == 6) {
                            msg = mActivity.getString(R.string.scan_too_frequently);
                        } else {
                            msg = "Scan Failed";
                        }
                        mBleScanCallBack.onScanFailed(errorCode, msg);
                    }
                    // Stopping after a failure cancels the timer and resets mScanning, so a new
                    // scan can be attempted.
                    stopScan();
                }
            };
            List<ScanFilter> filts = new ArrayList<>();
            if (supportDeviceNames != null && supportDeviceNames.length != 0) {
                for (String name : supportDeviceNames) {
                    ScanFilter.Builder builder = new ScanFilter.Builder();
                    builder.setDeviceName(name);
                    filts.add(builder.build());
                }
            }
            // Fetched again because the adapter is now known to be enabled, and the scanner
            // obtained in init may predate that.
            mBLEScanner = mAdapter.getBluetoothLeScanner();
            mBLEScanner.startScan(filts, mScanSettings, mScanCallback);
            // The timer is started only after startScan is issued, which bounds every started scan
            // to SCAN_TIME.
            stopDelay();
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Resets mScanning first and always, so the manager is ready to scan again even when the
     * platform scanner cannot be stopped. The scanner is touched only while the adapter reports it
     * is on. Clearing mBleScanCallBack afterwards means a second call, such as the timer firing
     * after an explicit stop, sends no second onScanStop.
     */
    @SuppressLint("MissingPermission")
    public void stopScan() {
        cancelTimer();
        mScanning = false;
        if (mBLEScanner != null && mAdapter != null && mAdapter.isEnabled() && mAdapter.getState() == BluetoothAdapter.STATE_ON) {
            mBLEScanner.stopScan(mScanCallback);
        }
        if (mBleScanCallBack != null) {
            mBleScanCallBack.onScanStop();
        }
        mBleScanCallBack = null;
        mScanCallback = null;
    }

    /**
     * 一段时间后停止扫描
     */
    private void stopDelay() {
        // A new Timer runs its task on its own background thread. That is why onScanStop reaches
        // the activity off the main thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopScan();
            }
        }, SCAN_TIME);
    }

}
