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
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.milavan.ap.feature.impl.scale.ScaleManager;
import com.milavan.ap.feature.impl.scale.Utils;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

import java.util.UUID;

/**
 * Connects to a scale over GATT and reads weights from notifications on characteristic 0xFFE1 of
 * service 0xFFE0. connectDevice opens the link; when it comes up the callback marks the device
 * connected, reports success, then discovers services and turns on notifications through the
 * client configuration descriptor. Each notification is decoded from bytes to text and, when it
 * starts with "ST,NT", its weight field is posted through ScaleManager. When the link drops, the
 * callback closes the GATT object, clears the connected device and reports onDisConnect.
 */
public class FuriBleScale extends AbsScale {
    private static UUID SERVICE_UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    private static UUID NOTIFY_CHARA_UUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    /**
     * The standard Client Characteristic Configuration descriptor, written to make the scale send
     * notifications.
     */
    private static UUID NOTIFY_DESP_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothGatt mBluetoothGatt;
    private Device scale;
    private ScaleConnectListener mScaleConnectListener;
    private int mConnectionState;

    @Override
    @SuppressLint("MissingPermission")
    public void connectDevice(Context context, Device device, ScaleConnectListener scaleConnectListener) {
        // getRemoteDevice throws IllegalArgumentException if the address is not a valid Bluetooth
        // address.
        BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address);
        scale = device;
        // Below API 18 the listener gets onConnect(false, null) and no link is opened.
        if (btDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mScaleConnectListener = scaleConnectListener;
            // autoConnect false makes one direct attempt; the returned GATT object is kept so
            // disconnect can reach it.
            mBluetoothGatt = btDevice.connectGatt(context, false, mGattCallback);
        } else {
            if (scaleConnectListener != null) {
                scaleConnectListener.onConnect(false, null);
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void disconnect() {
        // This only requests the drop; closing the GATT object and calling onDisConnect happen
        // later, when the callback sees STATE_DISCONNECTED.
        super.disconnect();
        if (mBluetoothGatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBluetoothGatt.disconnect();
        }
    }

    // Implements callback methods for GATT events that the app cares about.  For example,
// connection change and services discovered.
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Success is reported as soon as the link is up, before services are found, so
            // readings may start later or not at all.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.getDevice();
                setConnectedDevice(scale);
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                if (mScaleConnectListener != null) {
                    mScaleConnectListener.onConnect(true, scale);
                }
                // The result comes back in onServicesDiscovered, where notifications are set up.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // close releases the GATT client, so a new connection needs another connectDevice
                // call.
                gatt.close();
                setConnectedDevice(null);
                if (mScaleConnectListener != null) {
                    mScaleConnectListener.onDisConnect();
                }
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            }
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A missing service, characteristic or descriptor returns quietly, leaving the link up
            // but with no readings.
            BluetoothGattService gattService = gatt.getService(SERVICE_UUID);
            if (gattService == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(NOTIFY_CHARA_UUID);
            if (characteristic == null) {
                return;
            }
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFY_DESP_UUID);
            if (descriptor == null) {
                return;
            }
            //设置当指定characteristic值变化时，手机是否主动接收蓝牙模块传送过来的信息
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            //设置客户端主动读取characteristic内容后的操作，为当设备收到信息后主动提示
            gatt.writeDescriptor(descriptor);
            // Android needs both steps: the descriptor write tells the scale to send
            // notifications, and this call routes them to onCharacteristicChanged.
            gatt.setCharacteristicNotification(characteristic, true);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if ((characteristic != null) && (characteristic.getUuid().equals(NOTIFY_CHARA_UUID))) {
                byte[] data = characteristic.getValue();
                // The two steps amount to reading each byte as one character; e.g. 0x53 0x54 gives
                // "5354", then "ST".
                String temp = Utils.convertHexToString(Utils.bytesToHex(data));
                // More than 14 characters are needed so that substring(7, 14) below is in range.
                if (!TextUtils.isEmpty(temp) && temp.length() > 14 && temp.startsWith("ST,NT")) {
                    // Takes characters 7 to 13; for text such as "ST,NT,+001.250kg" that is
                    // "001.250", trimmed of spaces.
                    String wei = temp.substring(7, 14).trim();
                    ScaleManager.instance().postResult(wei);
                }
            }
        }


    };
}
