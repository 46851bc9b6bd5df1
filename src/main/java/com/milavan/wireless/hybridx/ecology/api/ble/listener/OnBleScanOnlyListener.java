package com.milavan.wireless.hybridx.ecology.api.ble.listener;

import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;

/**
 * onFind reports each valid device found, onStop marks the end of scanning, and onFailed reports
 * errors with a string code.
 */
public interface OnBleScanOnlyListener {
    /**
     * 搜索到有效的蓝牙设备
     * @param device
     */
    void onFind(Device device);
    /**
     * 正扫停止
     */
    void onStop();
    /**
     * 失败
     * @param code
     * @param message
     */
    void onFailed(String code, String message);
}
