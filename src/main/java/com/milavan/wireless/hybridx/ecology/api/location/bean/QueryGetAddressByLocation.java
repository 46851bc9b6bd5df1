/*
 * Coordinates and radius for an address lookup; HxLocationApi sets each to 0 when the request
 * omits it.
 */
package com.milavan.wireless.hybridx.ecology.api.location.bean;

import androidx.annotation.Keep;

@Keep
public class QueryGetAddressByLocation extends TriggerParams {

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 半径
     */
    public float radius;
}
