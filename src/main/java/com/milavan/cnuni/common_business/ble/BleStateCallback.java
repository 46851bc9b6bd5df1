/*
 * Receives Bluetooth state changes as an action label plus a device name.
 */
package com.milavan.cnuni.common_business.ble;

public interface BleStateCallback {
    //蓝牙状态改变
    void onStateChanged(String action, String deviceName);
}
