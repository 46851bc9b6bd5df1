/*
 * Serializable record of a Bluetooth printer entry: a display name, the platform BluetoothDevice,
 * and connected and selected flags. Neither constructor sets the two flags, so both start false.
 */
package com.milavan.cnuni.common_business.model;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BluetoothPrinterDTO implements Serializable {
    public String name;
    public boolean connect;
    public boolean select;
    public BluetoothDevice device;
    public BluetoothPrinterDTO() {

    }

    public BluetoothPrinterDTO(String name, BluetoothDevice device) {
        this.name = name;
        this.device = device;
    }
}
