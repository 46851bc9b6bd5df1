package com.milavan.wireless.hybridx.ecology.api.ble.listener;

import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;

/**
 * Receives either the chosen device or a failure with a string code and a message.
 */
public interface OnBleScanListener {
    /**
     * 特定型号的蓝牙设备被选中
     * @param device
     */
    void onBleItemClick(Device device);
    /**
     * 失败
     * @param code
     * @param message
     */
    void onFailed(String code, String message);
}
