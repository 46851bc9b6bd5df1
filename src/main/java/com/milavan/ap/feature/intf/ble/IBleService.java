/*
 * Declares a provider that scans for Bluetooth devices for an activity, a MAC address and a device
 * type, reporting through OnBleScanListener, and says whether Bluetooth is enabled.
 */
package com.milavan.ap.feature.intf.ble;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.ble.listener.OnBleScanListener;

public interface IBleService extends IProvider {

    public void scan(Activity activity  , String macAddress, Device.Type type  ,OnBleScanListener listener);

    /**
     * 蓝牙权限判断
     * @return
     */
    public boolean isBleEnabled();

}
