package com.milavan.ap.feature.intf.map.bean;

import androidx.annotation.Keep;

/**
 * Navigation request from a page: which map app (MapTypeEnum name), the destination as latitude
 * and longitude or as an address, and the transport mode (MapTransportModeEnum name).
 */
@Keep
public class MapParams {
    public String mapType;
    public String latitude;
    public String longitude;
    public String address;
    public String transportMode;

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }
}
