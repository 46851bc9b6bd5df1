/*
 * Availability flags for location providers and permissions as read from the location service,
 * false when unset. HxLocationApi.getLocationConfig copies the GPS and network ones into its
 * reply.
 */
package com.milavan.wireless.hybridx.ecology.api.location.bean;

import androidx.annotation.Keep;

@Keep
public class LocationConfig {
    /**
     * Gps权限是否开启
     */
    public boolean isGpsPermissionEnabled;

    /**
     * Network权限是否开启
     */
    public boolean isNetworkPermissionEnabled;

    /**
     * Provider中Gps定位是否可用
     */
    public boolean isProviderGpsEnabled;

    /**
     * Provider中Network定位是否可用
     */
    public boolean isProviderNetworkEnabled;

    /**
     * 定位服务是否打开
     */
    public boolean isLocationServiceEnabled;

    /**
     * 定位权限是否打开
     */
    public boolean isLocationPermissionEnabled;
}
