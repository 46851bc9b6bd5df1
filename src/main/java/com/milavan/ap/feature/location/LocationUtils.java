/*
 * Static location helpers: turning a platform fix into the app's LocationModel, checking whether
 * coarse or fine location permission is granted, and checking whether the GPS or network provider
 * is switched on. The provider checks catch any exception and answer false, so callers get a plain
 * boolean.
 */
package com.milavan.ap.feature.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.feature.intf.location.bean.LocationModel;

public class LocationUtils {
    private static final String TAG = "LocationUtils";

    /**
     * A null fix gives null. Otherwise copies the raw fix fields, stamps pickTime with the current
     * wall-clock time, and maps a null or empty event to "" so the model's event is never null.
     */
    public static LocationModel convertLocation(android.location.Location from, String locateMode, String event) {
        if (from == null) {
            return null;
        }
        LocationModel m = new LocationModel();
        m.altitude = from.getAltitude();
        m.latitude = from.getLatitude();
        m.longitude = from.getLongitude();
        m.time = from.getTime();
        m.accuracy = from.getAccuracy();
        m.speed = from.getSpeed();
        m.provider = from.getProvider();
        m.locateMode = locateMode;
        m.pickTime = System.currentTimeMillis();
        m.event = TextUtils.isEmpty(event) ? "" : event;
        return m;
    }
    @NonNull
    public static boolean hasLocationPermission(Context context){
        // Either grant is enough: fine alone, coarse alone or both give true.
        boolean gpsPermission  = hasPermission(context,Manifest.permission.ACCESS_FINE_LOCATION);
        boolean cellPermission = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return  gpsPermission || cellPermission;
    }
    public static boolean hasPermission(@NonNull Context context,@NonNull String permission){
        return  ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean isGpsEnabled(Context context){
        try{
            // Any failure while reaching the location service or querying it yields false instead
            // of an exception.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (Exception e){
            return false;
        }
    }
    public static boolean isLocationEnable(Context context){
        try{
            // Either provider being enabled is enough; the outer catch wraps the inner checks as
            // well.
            return isGpsEnabled(context) || isNetworkProviderEnabled(context);
        }catch (Exception e){
            return false;
        }
    }
    public static boolean isNetworkProviderEnabled(Context context){
        try{
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch (Exception e){
            return false;
        }
    }
}
