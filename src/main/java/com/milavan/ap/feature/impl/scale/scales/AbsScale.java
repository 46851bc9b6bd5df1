/*
 * Base for the scale types: connectDevice starts a connection and connectedScale records the
 * device once it counts as connected. disconnect here only clears that field, so the overriding
 * versions shown release their link and call super.
 */
package com.milavan.ap.feature.impl.scale.scales;

import android.content.Context;

import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

public abstract class AbsScale {

    public Device connectedScale;


    public abstract void connectDevice(Context context, Device device, ScaleConnectListener scaleConnectListener);

    public void disconnect() {
        connectedScale = null;
    }

    public Device getConnectedDevice(){
        return connectedScale;
    }

    public void setConnectedDevice(Device device) {
        connectedScale = device;
    }

}
