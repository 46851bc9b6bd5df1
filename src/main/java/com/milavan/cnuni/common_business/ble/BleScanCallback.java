/*
 * Receives scan events: a matching device found, and the scan finished.
 */
package com.milavan.cnuni.common_business.ble;

public interface BleScanCallback {
    //扫描结果回调
    void onScan();

    //扫描结束回调
    void onScanFinish();
}
