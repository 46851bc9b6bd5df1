package com.milavan.wireless.hybridx.ecology.api.scale.listener;

import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;

/**
 * Told whether the scale connected, and when it disconnects.
 */
public interface ScaleConnectListener {

    void onConnect(boolean connected, Device device);

    void onDisConnect();
}
