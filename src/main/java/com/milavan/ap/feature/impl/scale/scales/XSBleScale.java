/*
 * Connects to a Bluetooth LE scale through GATT and reports the weights carried in notifications.
 * connectDevice opens the GATT client with mGattCallback. When the link comes up, the callback
 * reports success and starts service discovery, and onServicesDiscovered turns on notifications
 * for the weight characteristic. Each notification whose first byte is 0x17 is decoded and posted
 * to ScaleManager. Disconnects arrive through the same callback, which closes the client and
 * notifies the listener.
 */
package com.milavan.ap.feature.impl.scale.scales;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.milavan.ap.feature.impl.scale.ScaleManager;
import com.milavan.ap.feature.impl.scale.Utils;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class XSBleScale extends AbsScale {

    private static final String TAG = "XSBleScale";

    private int mConnectionState;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Service and characteristic that carry the weight notifications.
     */
    private static UUID SERVICE_UUID = UUID
            .fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    private static UUID NOTIFY_CHARA_UUID = UUID
            .fromString("0000FFF1-0000-1000-8000-00805F9B34FB");

    private ScaleConnectListener mScaleConnectListener;
    private Device scale;

    @SuppressLint("MissingPermission")
    @Override
    public void connectDevice(Context context, Device scale, ScaleConnectListener l) {
        // autoConnect is false, so this is a direct connect attempt; the outcome arrives only in
        // mGattCallback.
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(scale.address);
        this.scale = scale;
        this.mScaleConnectListener = l;
        mBluetoothGatt = bluetoothDevice.connectGatt(context, false, mGattCallback);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void disconnect() {
        super.disconnect();
        if (mBluetoothGatt != null) {
            // Only requests the drop; the STATE_DISCONNECTED callback that follows closes the GATT
            // client and calls onDisConnect.
            mBluetoothGatt.disconnect();
        }
    }

    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (characteristic != null) {
                if (characteristic.getUuid().equals(NOTIFY_CHARA_UUID)) {
                    String data = Utils.bytesToHex(characteristic.getValue());
                    // With two hex characters per byte, characters 6 to 11 are bytes 3 to 5, read
                    // as an unsigned 24-bit count of thousandths; for example 00 30 39 gives 12345
                    // and then 12.345, and 00 07 D0 gives 2.000, which is stripped to 2.
                    if (data.startsWith("17")) {
                        BigDecimal weight = BigDecimal.valueOf(Integer.parseInt(data.substring(6, 12), 16));
                        weight = weight.divide(BigDecimal.valueOf(1000), 3, RoundingMode.HALF_UP);
                        String weightStr = weight.stripTrailingZeros().toPlainString();
                        Log.i(TAG, "weight : " + weightStr);
                        ScaleManager.instance().postResult(weightStr);
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            // Success is reported as soon as the link is up and before discovery, so weights only
            // start once onServicesDiscovered has enabled notifications.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                //连接成功
                setConnectedDevice(scale);
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                if (mScaleConnectListener != null) {
                    mScaleConnectListener.onConnect(true, scale);
                }
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //连接断开
                gatt.close();
                // gatt was closed just above, so a later link needs a new connectDevice call,
                // which opens a fresh client.
                setConnectedDevice(null);
                if (mScaleConnectListener != null) {
                    mScaleConnectListener.onDisConnect();
                }
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            // status is not checked; if the service or characteristic is missing, setup stops with
            // the link still up and no weights coming in.
            BluetoothGattService service = gatt.getService(SERVICE_UUID);

            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic gattcharacteristic = service
                    .getCharacteristic(NOTIFY_CHARA_UUID);
            if (gattcharacteristic == null) {
                return;
            }

            gattcharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            // This only routes notifications to mGattCallback on the phone side; the scale itself
            // is switched on by the descriptor write below.
            gatt.setCharacteristicNotification(gattcharacteristic, true);
            // Client Characteristic Configuration descriptor tells the device to send notifications.
            BluetoothGattDescriptor descriptor = gattcharacteristic.getDescriptor(UUID
                    .fromString("00002902-0000-1000-8000-00805F9B34FB"));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

    };

}
