package com.milavan.ap.feature.intf.ble.bean;

import androidx.annotation.Keep;

/**
 * A Bluetooth device picked from a scan or handed to a scale: its name and address, its kind and
 * the way the scale sends its weight (broadcast, or a transfer over a connection).
 */
@Keep
public class Device {

    public enum Type {
        SCALE, RULER
    }

    public enum ConnectMode {
        BROADCAST, TRANSFER
    }

    public String name;
    public String address;
    public Type type;
    public ConnectMode model = ConnectMode.BROADCAST;

    public Device() {
    }

    public Device(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
