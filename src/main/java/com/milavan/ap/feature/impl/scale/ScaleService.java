/*
 * Exposes the scale feature as an ARouter service at "/ap_feature_common/ble_scale" and forwards
 * each call to the ScaleManager singleton. init must run before connect, because the Context
 * stored there is the one the chosen scale uses to reach Bluetooth.
 */
package com.milavan.ap.feature.impl.scale;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.impl.scale.scales.AbsScale;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.IScaleService;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

@Route(path = "/ap_feature_common/ble_scale")
public class ScaleService implements IScaleService {
    private Context context;

    @Override
    public void connect(Device device, ScaleConnectListener scaleConnectListener) {
        // Unlike ScaleManager.connectDevice, which returns quietly on such input, a missing
        // device, address or name here is reported to the listener as a failed connect.
        if (device == null || TextUtils.isEmpty(device.address) || TextUtils.isEmpty(device.name)) {
            if (scaleConnectListener != null) {
                scaleConnectListener.onConnect(false, null);
            }
            return;
        }
        ScaleManager.instance().connectDevice(context, device, scaleConnectListener);
    }

    @Override
    public void disConnect() {
        ScaleManager.instance().disConnect();
    }

    @Override
    public Device getConnectedScale() {
        // Null when no scale is held or the held scale has not yet marked a device connected.
        AbsScale scale = ScaleManager.instance().getBleScale();
        if (scale != null) {
            return scale.getConnectedDevice();
        }
        return null;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport(String name) {
        return ScaleManager.instance().isSupport(name);
    }

    @Override
    public String[] supportDeviceNames() {
        return ScaleManager.instance().getSupportDeviceNames();
    }
}
