package com.milavan.wireless.hybridx.ecology.api.location;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.location.bean.GetLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.LocationConfig;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetAddressByLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetLocationByAddress;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetPoiByLocation;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetAddressByLocationListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetLocationByAddressListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetLocationListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetPoiByLocationListener;

/**
 * Service behind HxLocationSdk, provided by the host app through ARouter.
 */
public interface ILocationService extends IProvider {

    void getLocation(GetLocation getLocation, GetLocationListener listener);

    LocationConfig getLocationConfig();

    void openSettingAppPermission();

    void openSettingGps();

    void openSettingWifi();

    void searchAddressByLocation(QueryGetAddressByLocation queryGetAddressByLocation, GetAddressByLocationListener listener);

    void searchLocationByAddress(QueryGetLocationByAddress queryGetLocationByAddress, GetLocationByAddressListener listener);

    void searchPoiByLocation(QueryGetPoiByLocation queryGetPoiByLocation, GetPoiByLocationListener listener);
}
