/*
 * Provider contract for location: it is configured through init with the application, a debug flag
 * and an API key. It serves current, last and recent fixes as LocationModel, plus reverse-geocoded
 * addresses for a latitude and longitude. Asynchronous results arrive through ICallback, while the
 * last fix, recent fixes and the enabled check return directly.
 */
package com.milavan.ap.feature.intf.location;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.location.bean.LocationModel;

import java.util.List;

public interface ILocation extends IProvider {
    void init(Application application, boolean isDebug, String apiKey);
    void getCurrentLocation(String bizType, String scene, boolean isRealTimeSingleLoc, ICallback<LocationModel> cb);
    LocationModel getLastLocation();
    boolean isLocationEnable();
    List<LocationModel> getRecentLocations(int count, int bizMode);
    void getAddress(double latitude, double longitude, ICallback<JSONObject> cb);
}
