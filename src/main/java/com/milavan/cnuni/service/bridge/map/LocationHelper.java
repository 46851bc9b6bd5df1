/*
 * Keeps a recent device location for bridge callers. The constructor registers high-accuracy fused
 * location updates, but only for a live Activity that has a foreground location permission. Each
 * non-null fix is stored in a volatile field. getMyLocation returns that cached fix, or falls back
 * to the system's last known location when none has arrived. onDestroy unregisters the callback
 * and clears the client so updates stop.
 */
package com.milavan.cnuni.service.bridge.map;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.util.LocationUtils;
import com.milavan.cnuni.ui.toolkit.callback.Callback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

/**
 * 位置信息辅助工具
 **/
public class LocationHelper
{
    private static final String TAG = "LocationHelper";

    /**
     * Set only when registration succeeds, and cleared by onDestroy.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    private volatile LocationCallback locationCallback;

    /**
     * Written by the update callback on the main looper and read by getMyLocation; volatile makes
     * the latest fix visible across threads.
     */
    private volatile Location location;

    public LocationHelper(Context context)
    {
        // Registration is attempted only here; if it fails, for lack of permission or a finishing
        // Activity, getMyLocation relies on the system fallback alone.
        locationListener(context);
    }

    /**
     * 创建获取地点信息的对象
     */
    private LocationRequest createLocationRequest()
    {
        LocationRequest locationRequest = LocationRequest.create();
        // Updates every 10,000 ms, but accepts them as often as every 5,000 ms when available.
        locationRequest.setInterval(1000 * 10);
        locationRequest.setFastestInterval(1000 * 5);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * 获取系统最后一次保存的位置
     */
    private Location getLastLocation(Context context)
    {
        String locationProvider = LocationManager.GPS_PROVIDER;
        try
        {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are returned, so a disabled GPS is not chosen.
            List<String> providers = locationManager.getProviders(true);

            CLog.i(TAG, providers.toString());

            // The network provider is preferred over GPS when both are enabled.
            if (providers.contains(LocationManager.NETWORK_PROVIDER))
            {
                //如果网络定位可用
                CLog.i(TAG, "网络定位");
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER))
            {
                //如果GPS可用
                CLog.i(TAG, "GPS定位");
                locationProvider = LocationManager.GPS_PROVIDER;
            } else
            {
                CLog.w(TAG, "没有可用的位置提供器");
                return null;
            }
            // May still be null if the chosen provider has no cached fix; a SecurityException or
            // similar is caught below and also yields null.
            return locationManager.getLastKnownLocation(locationProvider);


        } catch (Exception e)
        {
            CLog.e(TAG, "getLastLocation", "errMsg=" + e.getMessage(), e);
            return null;
        }
    }


    /**
     * 及时获取定位信息，并写入缓存
     */
    private void locationListener(Context context)
    {
        try
        {
            // A null context casts to null and is caught by the check; a non-Activity context
            // throws ClassCastException, which the outer catch logs.
            Activity activity = (Activity) context;
            if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                CLog.w(TAG, "locationListener", "activity对象无法使用");
                return;
            }
            if (!LocationUtils.hasLocationPermission(context).hasAnyForegroundPermission())
            {
                CLog.e(TAG, "locationListener", "没有权限");
                return;
            }
            if (null != mFusedLocationClient) {
                CLog.w(TAG, "locationListener", "callback 已经注册");
            }

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback()
            {
                @Override
                public void onLocationResult(LocationResult locationResult)
                {
                    CLog.e(TAG, "onLocationResult:" + (locationResult == null));
                    if (locationResult == null)
                    {
                        return;
                    }
                    Location lastLocation = locationResult.getLastLocation();
                    setLocation(lastLocation);
                }
            };
            // Results are delivered on the main looper, so setLocation runs on the UI thread.
            mFusedLocationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
        } catch (Exception e)
        {
            CLog.e(TAG, "locationListener 发生异常", e);
        }
    }

    /**
     * 设置最新的位置
     */
    private void setLocation(Location location)
    {
        // Null fixes are ignored, so an earlier good location is never erased.
        if (null == location)
        {
            return;
        }
        this.location = location;
    }


    /**
     * 传入Activity环境上下文，会自动获取当前地址
     */
    public void getMyLocation(Context activity, Callback<Location, String> callback)
    {
        // Permission is checked on every call; without it, only error is invoked, with the
        // helper's errorCode.
        LocationUtils.HasLocationPermissionResult permResult = LocationUtils.hasLocationPermission(activity);
        if (!permResult.hasAnyForegroundPermission())
        {
            if (null != callback)
            {
                callback.error(permResult.errorCode);
            }
            return;
        }

        // A cached fused fix wins; otherwise the system fallback is used, and success may receive
        // null.
        if (null == location)
        {
            Location location = getLastLocation(activity);
            CLog.i(TAG, "location from system:" + (location == null ? "null" : location.toString()));
            if (null != callback)
            {
                callback.success(location);
            }
        } else
        {
            CLog.i(TAG, "location from google map");
            if (null != callback)
            {
                callback.success(location);
            }
        }
    }

    public void onDestroy()
    {
        // Returns early when nothing is registered, so repeated calls are harmless.
        if (null == mFusedLocationClient)
        {
            return;
        }
        if (null != locationCallback)
        {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        mFusedLocationClient = null;
        locationCallback = null;
    }

}
