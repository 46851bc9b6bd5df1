package com.milavan.wireless.hybridx.ecology.api.ruler;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.ruler.listener.RulerConnectListener;
import com.milavan.wireless.hybridx.ecology.api.ruler.listener.RulerListener;

/**
 * Service behind HxRulerSdk, provided by the host app through ARouter.
 */
public interface IRulerService extends IProvider {

    void connect(Device device, RulerConnectListener connectListener, RulerListener rulerListener);

    void disConnect();

    Device getConnectedRuler();

    boolean isSupport(String deviceName);

    String[] supportDeviceNames();
}
