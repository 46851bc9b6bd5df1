/*
 * Receives a scale connection outcome with its Device, and disconnection events.
 */
package com.milavan.ap.feature.intf.scale.listener;

import com.milavan.ap.feature.intf.ble.bean.Device;

public interface ScaleConnectListener {

    void onConnect(boolean success, Device device);

    void onDisConnect();

}
