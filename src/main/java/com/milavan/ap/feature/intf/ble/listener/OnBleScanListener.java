/*
 * Receives scan outcomes: a failure with code and message, or a chosen device.
 */
package com.milavan.ap.feature.intf.ble.listener;

import com.milavan.ap.feature.intf.ble.bean.Device;

public interface OnBleScanListener  {
    void onFailed(String errorCode , String message);
    void onBleItemClick(Device device );
}
