package com.milavan.wireless.hybridx.ecology.api.ble;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.ble.listener.OnBleScanListener;
import com.milavan.wireless.hybridx.ecology.api.ble.listener.OnBleScanOnlyListener;

/**
 * app 搜索蓝牙相关能力
 *
 */
public interface IBleService extends IProvider {
    /**
     * 蓝牙扫码
     * @param activity
     * @param title
     * @param device 需要连接的设备
     * @param supportDeviceNames 支持的设备名称列表
     * @param onBleScanListener 回调
     */
    void scan(Activity activity, String title, Device device, String[] supportDeviceNames, OnBleScanListener onBleScanListener);

    /**
     * 蓝牙正扫，返回广播结果，不做连接
     * @param activity
     * @param onBleScanOnlyListener
     */
    void scanOnly(Activity activity, OnBleScanOnlyListener onBleScanOnlyListener);

    /**
     * 停止扫描BLE蓝牙设备
     */
    void stopScan();

    /**
     * 蓝牙是否开启
     * @return true: 蓝牙已开启 false: 蓝牙未开启
     */
    boolean isBleEnabled();

    /**
     * 是否正在扫描
     * @return true: 正在扫描 false: 未在扫描
     */
    boolean isScanning();

}
