package com.milavan.wireless.hybridx.ecology.api.ruler.listener;

import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;

/**
 * Told whether the ruler connected, and when it disconnects.
 */
public interface RulerConnectListener {

    void onConnect(boolean connected, Device device);

    void onDisConnect();
}
