/*
 * Exposes the location domain to hybrid page calls by forwarding them to the HxLocationSdk
 * singleton. Methods that take input read the call's parameters from the context, copy them into a
 * request bean and hand the bean to the SDK. Lookups answer through a listener: a success string
 * is parsed as JSON and returned with _success, and a listener failure goes back through _failure
 * with its code and message. A HeApiException thrown by the SDK call itself goes to
 * handleHeApiException instead, so a request can fail along two separate paths. The settings
 * methods report success once the SDK call returns.
 */
package com.milavan.wireless.hybridx.ecology.api.location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.location.bean.GetLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.LocationConfig;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetAddressByLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetLocationByAddress;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetPoiByLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.TriggerParams;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetAddressByLocationListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetLocationByAddressListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetLocationListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetPoiByLocationListener;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

@HeDomain(name = "location")
public class HxLocationApi extends CustomApi {

    /**
     * Copies the shared desc and failTip keys onto any request bean. A missing key leaves the
     * field null, and a null bean or parser makes the call a no-op.
     */
    private void initTrigger(TriggerParams params, JsonUtil jsonUtil) {
        if (params == null || jsonUtil == null) {
            return;
        }
        params.desc = jsonUtil.getParamString("desc", null);
        params.failTip = jsonUtil.getParamString("failTip", null);
    }

    @HeMethod
    public void getLocation(IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        GetLocation param = new GetLocation();
        // Each option is set only when its key is present, so an absent key keeps the GetLocation
        // default. For example, {"useCache":true} yields needAddress true, useCache true and
        // cacheTime 0.
        if (jsonUtil.contains("needAddress")) {
            param.needAddress = jsonUtil.getParamBoolean("needAddress", true);
        }

        if (jsonUtil.contains("useCache")) {
            param.useCache = jsonUtil.getParamBoolean("useCache", false);
        }

        if (jsonUtil.contains("cacheTime")) {
            param.cacheTime = jsonUtil.getParamLong("cacheTime", 0);
        }
        initTrigger(param, jsonUtil);

        try {
            // The reply is sent only from these callbacks. If the SDK skips the call because its
            // service check returns false without throwing, neither callback runs.
            HxLocationSdk.getInstance().getLocation(param, new GetLocationListener() {
                @Override
                public void onFailure(String errorCode, String msg) {
                    _failure(context, errorCode, msg);
                }

                @Override
                public void onSuccess(String response) {
                    _success(context, JSON.parseObject(response));
                }
            });
        } catch (HeApiException e) {
            // Catches exceptions raised by the SDK call itself while starting the request;
            // failures reported later arrive through onFailure instead.
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void getLocationConfig(IHybridContext context) {
        try {
            // Null when the SDK's service check returns false.
            LocationConfig config = HxLocationSdk.getInstance().getLocationConfig();
            JsonUtil jsonUtil = new JsonUtil();
            // With a null config the reply is still a success, just carrying none of the four
            // flags.
            if (config != null) {
                jsonUtil.addParamBoolean("isProviderGpsEnabled", config.isProviderGpsEnabled);
                jsonUtil.addParamBoolean("isProviderNetworkEnabled", config.isProviderNetworkEnabled);
                jsonUtil.addParamBoolean("isGpsPermissionEnabled", config.isGpsPermissionEnabled);
                jsonUtil.addParamBoolean("isNetworkPermissionEnabled", config.isNetworkPermissionEnabled);
            }
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void openSettingAppPermission(IHybridContext context) {
        try {
            HxLocationSdk.getInstance().openSettingAppPermission();
            // Success is reported as soon as the SDK call returns without throwing, with no result
            // data.
            _success(context, null);
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void openSettingGps(IHybridContext context) {
        try {
            HxLocationSdk.getInstance().openSettingGps();
            _success(context, null);
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void openSettingWifi(IHybridContext context) {
        try {
            HxLocationSdk.getInstance().openSettingWifi();
            _success(context, null);
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void searchAddressByLocation(IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        QueryGetAddressByLocation param = new QueryGetAddressByLocation();
        initTrigger(param, jsonUtil);
        // Missing coordinates and radius fall back to 0, so a request without latitude and
        // longitude looks the same as one at 0,0.
        double latitude = jsonUtil.getParamDouble("latitude", 0);
        double longitude = jsonUtil.getParamDouble("longitude", 0);
        float radius = jsonUtil.getParamFloat("radius", 0);

        param.latitude = latitude;
        param.longitude = longitude;
        param.radius = radius;

        try {
            HxLocationSdk.getInstance().searchAddressByLocation(param, new GetAddressByLocationListener() {
                @Override
                public void onFailure(String errorCode, String msg) {
                    _failure(context, errorCode, msg);
                }

                @Override
                public void onSuccess(String response) {
                    // The service's reply string is parsed as a JSON object and returned unchanged
                    // as the call's result.
                    JSONObject jsonObject = JSON.parseObject(response);
                    _success(context, jsonObject);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void searchLocationByAddress(IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        QueryGetLocationByAddress param = new QueryGetLocationByAddress();
        initTrigger(param, jsonUtil);
        // A missing address or city is passed on as null.
        String address = jsonUtil.getParamString("address", null);
        String city = jsonUtil.getParamString("city", null);
        param.address = address;
        param.city = city;

        try {
            HxLocationSdk.getInstance().searchLocationByAddress(param, new GetLocationByAddressListener() {
                @Override
                public void onFailure(String errorCode, String msg) {
                    _failure(context, errorCode, msg);
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    _success(context, jsonObject);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void searchPoiByLocation(IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        QueryGetPoiByLocation param = new QueryGetPoiByLocation();
        initTrigger(param, jsonUtil);
        // keyword is read from the keyword key, then from the c key, then null. For {"c":"x"} the
        // keyword is x, and when both keys are present keyword wins.
        String keyword = jsonUtil.getParamString("keyword", jsonUtil.getParamString("c", null));
        String poiType = jsonUtil.getParamString("poiType", null);
        String city = jsonUtil.getParamString("city", null);
        // As in searchAddressByLocation, absent coordinates and radius become 0.
        double latitude = jsonUtil.getParamDouble("latitude", 0);
        double longitude = jsonUtil.getParamDouble("longitude", 0);
        float radius = jsonUtil.getParamFloat("radius", 0);
        param.keyword = keyword;
        param.poiType = poiType;
        param.city = city;
        param.latitude = latitude;
        param.longitude = longitude;
        param.radius = radius;

        try {
            HxLocationSdk.getInstance().searchPoiByLocation(param, new GetPoiByLocationListener() {
                @Override
                public void onFailure(String errorCode, String msg) {
                    _failure(context, errorCode, msg);
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    _success(context, jsonObject);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
}
