/*
 * Scale service contract as an ARouter provider. It checks and lists supported device names,
 * connects a Device that reports through ScaleConnectListener, and disconnects.
 */
package com.milavan.ap.feature.intf.scale;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

public interface IScaleService extends IProvider {

    boolean isSupport(String deviceName);

    String[] supportDeviceNames();

    Device getConnectedScale();

    void connect(Device scale, ScaleConnectListener l);

    void disConnect();

}
