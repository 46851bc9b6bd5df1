package com.milavan.wireless.hybridx.ecology.api.scale;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.scale.listener.ScaleConnectListener;
import com.milavan.wireless.hybridx.ecology.api.scale.listener.ScaleWeightListener;

/**
 * Service behind HxScaleSdk, provided by the host app through ARouter.
 */
public interface IScaleService extends IProvider {

    void connect(Device device, ScaleConnectListener connectListener, ScaleWeightListener scaleWeightListener);

    void disConnect();

    Device getConnectedScale();

    boolean isSupport(String deviceName);

    String[] supportDeviceNames();
}
