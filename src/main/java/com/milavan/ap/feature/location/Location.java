/*
 * Implements the location feature behind a router path. init(Context) stores the context and
 * triggers field injection, which supplies the permission service. getCurrentLocation asks that
 * service to check or request coarse and fine location permission, then hands the request to
 * CNLocationManager and relays its answer to the caller's callback. getAddress reverse-geocodes a
 * coordinate on a new background thread and reports a JSON object of address parts plus a
 * comma-joined line. The remaining methods delegate to CNLocationManager or LocationUtils;
 * init(Context) must run before any method that uses context or iPermission.
 */
package com.milavan.ap.feature.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.location.R;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.location.ILocation;
import com.milavan.ap.feature.intf.location.bean.LocationModel;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;

import java.util.List;

/**
 * 定位功能实现
 */
@Route(path = "/ap_feature_loc/location")
public class Location implements ILocation {

    /**
     * Filled by ARouter injection inside init(Context) and null until then, so init(Context) must
     * precede getCurrentLocation.
     */
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    /**
     * Set only by init(Context); used to build the Geocoder, read the fine-location description
     * string and check provider state.
     */
    private Context context;

    /**
     * Returns true as soon as any trigger reports result true, so coarse permission alone is
     * enough; a null array yields false. Example: results {true, false} give true, {false, false}
     * give false.
     */
    private boolean checkLocationPermissionResult(PermissionTrigger[] permissions) {
        boolean result = false;

        if (permissions != null) {
            for (PermissionTrigger permission : permissions) {
                if (permission.result) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds two triggers, coarse then fine; only the fine one carries a description, read from
     * resources through the application context, so context must already be set.
     */
    private PermissionTrigger[] createLocationPermissionTriggers() {
        PermissionTrigger[] triggers = {
                new PermissionTrigger(Manifest.permission.ACCESS_COARSE_LOCATION,
                        ""),
                new PermissionTrigger(Manifest.permission.ACCESS_FINE_LOCATION,
                        context.getApplicationContext().getString(R.string.fine_location_permission_des))
        };

        return triggers;
    }

    @Override
    public void getAddress(final double latitude, final double longitude,
                           final ICallback<JSONObject> callback) {
        // The Geocoder is built on the caller's thread, while the blocking lookup runs on the
        // thread started below.
        final Geocoder geocoder = new Geocoder(context);

        // A new thread is started for every call, and the callback is invoked on that thread, not
        // on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Asks for at most one result; a null or empty list is reported as
                    // ADDRESS_EMPTY and nothing else runs.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude,
                            1);

                    if (addresses == null || addresses.size() == 0) {
                        if (null != callback) {
                            callback.onFailure("ADDRESS_EMPTY", "No address information was obtained", null);
                        }
                        return;
                    }

                    Address address = addresses.get(0);

                    String country = address.getCountryName();

                    String adminArea = address.getAdminArea();

                    String subAdminArea = address.getSubAdminArea();

                    String locality = address.getLocality();

                    String subLocality = address.getSubLocality();

                    String thoroughfare = address.getThoroughfare();

                    String subThoroughfare = address.getSubThoroughfare();

                    String featureName = address.getFeatureName();


                    // Joins the non-empty parts from most to least specific, each followed by a
                    // comma except country. Example: thoroughfare "Main St", locality
                    // "Springfield", country "US" give "Main St,Springfield,US"; with an empty
                    // country the line ends in a comma.
                    StringBuffer buffer = new StringBuffer();

                    if (!TextUtils.isEmpty(subThoroughfare)) {
                        buffer.append(subThoroughfare + ",");
                    }


                    if (!TextUtils.isEmpty(thoroughfare)) {
                        buffer.append(thoroughfare + ",");
                    }


                    if (!TextUtils.isEmpty(subLocality)) {
                        buffer.append(subLocality + ",");
                    }


                    if (!TextUtils.isEmpty(locality)) {
                        buffer.append(locality + ",");
                    }

                    if (!TextUtils.isEmpty(subAdminArea)) {
                        buffer.append(subAdminArea + ",");
                    }

                    if (!TextUtils.isEmpty(adminArea)) {
                        buffer.append(adminArea + ",");
                    }

                    if (!TextUtils.isEmpty(country)) {
                        buffer.append(country);
                    }

                    // The raw parts go under fixed keys next to the joined line; featureName is
                    // stored as "name" and the joined line as "address".
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("country", country);
                    jsonObject.put("adminArea", adminArea);
                    jsonObject.put("subAdminArea", subAdminArea);
                    jsonObject.put("locality", locality);
                    jsonObject.put("subLocality", subLocality);
                    jsonObject.put("thoroughfare", thoroughfare);
                    jsonObject.put("subThoroughfare", subThoroughfare);
                    jsonObject.put("name", featureName);
                    jsonObject.put("address", buffer.toString());

                    if (null != callback) {
                        callback.onSuccess(jsonObject);
                    }

                } catch (Exception e) {

                    // Any exception thrown during lookup or assembly ends here and is reported as
                    // GET_ADDRESS_EXCEPTION with the exception's message.
                    if (null != callback) {
                        callback.onFailure("GET_ADDRESS_EXCEPTION", e.getMessage(), null);
                    }

                }
            }
        }).start();
    }

    @Override
    public void getCurrentLocation(String locateMode, String event, boolean needSaveToRecent,
                                   final ICallback<LocationModel> callback) {
        // Fresh coarse and fine triggers are passed each call; the permission service answers
        // through onCheckResult.
        iPermission.doCheckAndRequest(context, createLocationPermissionTriggers(), new CheckCallback() {
            @Override
            public void onCheckResult(boolean checkResult, PermissionTrigger[] permissions) {

                // Proceeds if the overall check passed or if any single trigger passed, so a grant
                // of coarse location alone still leads to a location request.
                if (checkResult || checkLocationPermissionResult(permissions)) {
                    CNLocationManager.getInstance().getCurrentLocation(locateMode, event, needSaveToRecent, new CNLocationManager.OnLocationListener() {
                        @Override
                        public void onLocationFailure(String errMessage) {

                            if (null != callback) {
                                // Manager failures are passed on with an empty error code and only
                                // the message.
                                callback.onFailure("", errMessage, null);
                            }
                        }

                        @Override
                        public void onLocationResult(@Nullable LocationModel location) {

                            if (null != callback) {
                                callback.onSuccess(location);
                            }
                        }
                    });
                } else {

                    if (null != callback) {
                        // On denial the manager is never contacted; the caller gets an empty code
                        // and the message "permission denied".
                        callback.onFailure("", "permission denied", null);
                    }
                }

            }
        });
    }

    @Override
    public LocationModel getLastLocation() {
        // Returns the manager's last stored fix directly, with no permission check.
        return CNLocationManager.getInstance().getLastLoaction();
    }

    @Override
    public List<LocationModel> getRecentLocations(int pageIndex, int pageSize) {
        // Page index and size are passed to the manager unchanged.
        return CNLocationManager.getInstance().getLocationModels(pageIndex, pageSize);
    }

    @Override
    public void init(Application context, boolean enableTrace, String event) {
        // Sets up the shared location manager with the application; separate from init(Context),
        // which only prepares this object.
        CNLocationManager.getInstance().init(context, enableTrace, event);
    }

    @Override
    public boolean isLocationEnable() {
        // True when either the GPS or the network provider is enabled, checked with the stored
        // context.
        return LocationUtils.isLocationEnable(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Runs after context is assigned; it fills iPermission, which getCurrentLocation relies
        // on.
        ARouter.getInstance().inject(this);
    }

}
