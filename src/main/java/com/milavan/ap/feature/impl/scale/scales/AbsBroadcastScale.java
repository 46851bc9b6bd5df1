/*
 * Treats a scale that only advertises as connected once a BLE scan sees an advertisement from the
 * expected address. connectDevice starts a scan filtered to that address plus a 20-second failure
 * timer; the first matching result moves connectingDevice into connectedScale and reports success,
 * and each matching result is passed to the subclass's handleResult, with non-empty results posted
 * through ScaleManager. A scan failure or the timer expiring stops the scan and reports failure;
 * disconnect stops the scan and timer and reports onDisConnect. The timer task runs on the Timer's
 * own thread and reads the same fields.
 */
package com.milavan.ap.feature.impl.scale.scales;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.ap.feature.impl.scale.ScaleManager;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbsBroadcastScale extends AbsScale {
    private static final String TAG = "AbsBroadcastScale";
    /**
     * The device being waited for; null once it has been promoted to connectedScale or after
     * disconnect.
     */
    private Device connectingDevice;
    private ScaleConnectListener mConnectListener;
    private BluetoothLeScanner bluetoothLeScanner;
    private Timer timer;

    /**
     * Always one filter; with no address it is an empty filter, which matches every advertisement.
     */
    private List<ScanFilter> buildScanFilters() {
        List<ScanFilter> scanFilters = new ArrayList<>();

        ScanFilter.Builder builder = new ScanFilter.Builder();
        String address = null;
        if (connectingDevice != null) {
            address = connectingDevice.address;
            StringBuilder stringBuilder = new StringBuilder().append("ScanFilter : ");
            stringBuilder.append(address);
        }
        if (!TextUtils.isEmpty(address)) {
            builder.setDeviceAddress(address);
        }
        ScanFilter filter = builder.build();
        scanFilters.add(filter);
        return scanFilters;
    }

    /**
     * Asks for low-latency scanning and for a device to be reported as soon as one advertisement
     * matches.
     */
    private ScanSettings buildScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        // 最多可以bundle和跟踪的BLE广播数，当蓝牙控制器检测到足够的BLE广播时，指定需要报告给手机
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT);
        return builder.build();
    }

    private void cancelConnectFailedTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Once connected, a scan failure becomes a full disconnect with onDisConnect; before that, it
     * stops the scan and timer and reports a failed connect for the pending device.
     */
    private void connectingException(){
        if (connectedScale != null) {
            disconnect();
        } else {
            if (mConnectListener != null) {
                stopScan();
                cancelConnectFailedTimer();
                mConnectListener.onConnect(false, connectingDevice);
            }
        }
    }

    private void handleScanResult(byte[] sourceData, String address) {
        try {
            // Only the first result from the pending address gets here. Because connectedScale is
            // set just before, the same result then passes the check below, so the first
            // advertisement also yields a reading.
            if (connectedScale == null && connectingDevice != null && address != null && address.equals(connectingDevice.address)) {
                cancelConnectFailedTimer();
                setConnectedDevice(connectingDevice);
                connectingDevice = null;
                if (mConnectListener != null) {
                    StringBuilder stringBuilder = new StringBuilder().append("onConnect:");
                    stringBuilder.append(connectedScale.name);
                    mConnectListener.onConnect(true, connectedScale);
                }
            }
            // Results from any other address are ignored; handleResult may return null or empty
            // for data that should not be posted.
            if (connectedScale != null && !TextUtils.isEmpty(connectedScale.address) && connectedScale.address.equals(address)) {
                String wei = handleResult(sourceData);
                StringBuilder stringBuilder = new StringBuilder().append("wei:");
                stringBuilder.append(wei);
                if (!TextUtils.isEmpty(wei)) {
                    ScaleManager.instance().postResult(wei);
                }
            }

        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder().append("e:");
            stringBuilder.append(e.getMessage());
        }
    }

    /**
     * Turns one raw advertisement record into a weight string, or null/empty when the record holds
     * no reading to post.
     */
    public abstract String handleResult(byte[] sourceData);

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            connectingException();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Hands over the whole raw advertisement record and the sender's address.
            handleScanResult(result.getScanRecord().getBytes(), result.getDevice().getAddress());
        }
    };

    /**
     * Any earlier timer is cancelled first, so only one 20 000 ms deadline is pending at a time.
     */
    private void startConnectFailedTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Fires once; it reports failure only if nothing connected and a device is still
                // pending, so a late firing after success or disconnect does nothing.
                if (connectedScale == null) {
                    // 如果尚未连接成功
                    if (mConnectListener != null && connectingDevice != null) {
                        stopScan();
                        mConnectListener.onConnect(false, connectingDevice);
                    }
                }
            }
        }, 1000 * 20);

    }

    @SuppressLint("MissingPermission")
    private void stopScan() {
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(mScanCallback);
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    public void connectDevice(Context context, Device device, ScaleConnectListener scaleConnectListener) {
        StringBuilder stringBuilder = new StringBuilder().append("connectDevice:");
        stringBuilder.append(device.name);
        // Listener and pending device are stored before the scan starts, so results that arrive at
        // once already find them.
        mConnectListener = scaleConnectListener;
        connectingDevice = device;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        bluetoothLeScanner.startScan(buildScanFilters(), buildScanSettings(), mScanCallback);
        startConnectFailedTimer();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void disconnect() {
        StringBuilder stringBuilder = new StringBuilder().append("disconnect:");
        stringBuilder.append(connectedScale != null ? connectedScale.name : null);
        // connectedScale is cleared here and connectingDevice just below, so any late scan result
        // matches neither branch of handleScanResult.
        super.disconnect();
        stopScan();
        cancelConnectFailedTimer();
        connectingDevice = null;
        // Called on every disconnect, even if the device never connected.
        if (mConnectListener != null) {
            mConnectListener.onDisConnect();
        }
    }

}
