/*
 * Singleton front for the location service. Each call is forwarded to an ILocationService only
 * after checkService, inherited from HxApiSdk, approves the named method. Two services are
 * injected by ARouter paths; the extended one is used whenever it is present, otherwise the base
 * one. When the check returns false the forwarding methods do nothing, so the listener is not
 * invoked, and getLocationConfig returns null.
 */
package com.milavan.wireless.hybridx.ecology.api.location;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.location.bean.GetLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.LocationConfig;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetAddressByLocation;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetLocationByAddress;
import com.milavan.wireless.hybridx.ecology.api.location.bean.QueryGetPoiByLocation;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetAddressByLocationListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetLocationByAddressListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetLocationListener;
import com.milavan.wireless.hybridx.ecology.api.location.listener.GetPoiByLocationListener;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxLocationSdk extends HxApiSdk {

    /**
     * Base implementation, used only while the extended service below is null.
     */
    @Autowired(name = "/hx_location/location")
    ILocationService iLocationService;

    /**
     * Injected from the extended path; when non-null it takes over every call from the base
     * service.
     */
    @Autowired(name = "/hx_extend/hx_location/location")
    ILocationService iLocationServiceExtend;

    public static HxLocationSdk getInstance() {
        return HxLocationSdk.InstanceHolder.INSTANCE;
    }

    public void getLocation(GetLocation getLocation, GetLocationListener listener) throws HeApiException {
        // checkService receives the method's own name. Any HeApiException from the check or the
        // service propagates to the caller.
        if (checkService("getLocation")) {
            getLocationService().getLocation(getLocation, listener);
        }
    }

    public LocationConfig getLocationConfig() throws HeApiException {
        if (checkService("getLocationConfig")) {
            return getLocationService().getLocationConfig();
        }
        return null;
    }

    /**
     * Evaluated on every call, so each forwarding method uses whichever field is set at that
     * moment.
     */
    public ILocationService getLocationService() {
        return iLocationServiceExtend == null ? iLocationService : iLocationServiceExtend;
    }

    @Override
    public IProvider getService() {
        // Exposes the same service choice to the base class.
        return getLocationService();
    }

    @Override
    public String getServiceName() {
        // The name is the simple interface name, ILocationService, whichever implementation is
        // active.
        return ILocationService.class.getSimpleName();
    }

    public void openSettingAppPermission() throws HeApiException {
        if (checkService("openSettingAppPermission")) {
            getLocationService().openSettingAppPermission();
        }
    }

    public void openSettingGps() throws HeApiException {
        if (checkService("openSettingGps")) {
            getLocationService().openSettingGps();
        }
    }

    public void openSettingWifi() throws HeApiException {
        if (checkService("openSettingWifi")) {
            getLocationService().openSettingWifi();
        }
    }

    public void searchAddressByLocation(QueryGetAddressByLocation queryGetAddressByLocation, GetAddressByLocationListener listener) throws HeApiException {
        if (checkService("searchAddressByLocation")) {
            getLocationService().searchAddressByLocation(queryGetAddressByLocation, listener);
        }
    }

    public void searchLocationByAddress(QueryGetLocationByAddress queryGetLocationByAddress, GetLocationByAddressListener listener) throws HeApiException {
        if (checkService("searchLocationByAddress")) {
            getLocationService().searchLocationByAddress(queryGetLocationByAddress, listener);
        }
    }

    public void searchPoiByLocation(QueryGetPoiByLocation queryGetPoiByLocation, GetPoiByLocationListener listener) throws HeApiException {
        if (checkService("searchPoiByLocation")) {
            getLocationService().searchPoiByLocation(queryGetPoiByLocation, listener);
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, on the first getInstance
     * call. JVM class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        static HxLocationSdk INSTANCE = new HxLocationSdk();
    }

    private HxLocationSdk() {}
}
