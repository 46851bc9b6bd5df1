/*
 * Lazily built singleton that picks a system location provider and seeds a cached Location from
 * the last known fix. It then keeps that fix current through updates delivered on its own
 * HandlerThread. getInstance rebuilds the instance when GPS enablement, location permission, or a
 * move into or out of an unsupported network type differs from what the last build recorded.
 * Before rebuilding, it removes the old listener and stops the old thread. getLocation and
 * stopLocationUpdates run through the same ReentrantLock, so setup and teardown of the thread and
 * listener do not interleave. Diagnostics are uploaded under the OTHERS topic, and callers read
 * the latest fix through showLocation, which may be null.
 */
package com.milavan.cs.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.log.uploader.GlobalLogUploader;
import com.milavan.cs.network.NetworkInfoHelper;
import com.milavan.cs.task.enums.GlobalLogTopicEnum;
import com.milavan.cs.utils.PermissionUtils;
import com.milavan.cs.utils.UserUtils;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class LocationFromSysService {

    private static final String TAG = "LocationFromSysService";

    // 不支持的网络类型列表
    private static final List<String> NOT_SUPPORT_NETWORK_TYPE_LIST = Arrays.asList("2g", "unknow", "unknown");

    /**
     * Application context taken from CNUniApp in getInstance, used for system services and
     * permission checks.
     */
    private final Context mContext;

    /**
     * Current singleton; replaced by getInstance whenever isReCreateInstance reports a changed
     * environment.
     */
    private static volatile LocationFromSysService uniqueInstance;

    /**
     * Snapshots written in getLocation; isReCreateInstance compares them with live checks to
     * decide on a rebuild.
     */
    private boolean hasGpsOpened;
    private boolean hasGpsRight;

    /**
     * Shared by the CommonLockerHelper.sync blocks in getLocation and stopLocationUpdates.
     */
    private final ReentrantLock LOCK = new ReentrantLock();
    /**
     * Network type recorded at the last build; used in getLocation to rule out network positioning
     * and compared in isReCreateInstance.
     */
    private String networkType;
    /**
     * Latest fix, from the last known location or the listener; null until one is available.
     */
    private Location location;

    /**
     * Created together in getLocation and cleared together in stopLocationUpdates after the join
     * call returns without interruption.
     */
    private volatile Handler locationHandler;
    private volatile HandlerThread locationThread;

    /**
     * Either NETWORK_PROVIDER or GPS_PROVIDER, chosen in getLocation.
     */
    private String locationProvider;

    private LocationManager locationManager;

    /**
     * Construction immediately runs getLocation, so a new instance has registered for updates
     * before getInstance returns it.
     */
    private LocationFromSysService(Context context) {
        this.mContext = context;
        getLocation();
    }


    /**
     * Synchronized so the null check, rebuild decision and replacement happen as one step across
     * threads. A reference obtained earlier can point to an instance that a later call has already
     * torn down.
     */
    public synchronized static LocationFromSysService getInstance() {
        Context context = CNUniApp.getInstance();
        if (uniqueInstance == null) {
            uniqueInstance = new LocationFromSysService(context);
        } else if (isReCreateInstance()) {
            // The old instance's listener is removed and its thread stopped before replacement, so
            // it no longer receives updates.
            uniqueInstance.removeListener();
            uniqueInstance.stopLocationUpdates();
            uniqueInstance = new LocationFromSysService(context);
        }
        return uniqueInstance;
    }


    /**
     * 检查网络类型及gps开启状态，重新构造单例
     */
    private static boolean isReCreateInstance() {
        // Only reached when uniqueInstance is non-null; a flip of either flag in either direction
        // forces a rebuild.
        boolean hasGpsOpened = uniqueInstance.hasGpsOpened;
        boolean hasGpsRight = uniqueInstance.hasGpsRight;

        // 检查gps状态是否发生变化，如果发生变化 ，需要重新构造一个单例
        if (!hasGpsOpened && uniqueInstance.checkHasGpsOpened()) {
            return true;
        }
        if (hasGpsOpened && !uniqueInstance.checkHasGpsOpened()) {
            return true;
        }
        // 检查gps权限是否发生变化，如果发生变化 ，需要重新构造一个单例
        if (!hasGpsRight && uniqueInstance.checkHasGpsRight()) {
            return true;
        }
        if (hasGpsRight && !uniqueInstance.checkHasGpsRight()) {
            return true;
        }

        // Example: old 4g and new 2g puts 2g in the list and the strings differ, so true; old 4g
        // and new 5g are both unlisted, so false; old and new both 2g are equal, so false. A null
        // type is never in the list.
        String netTypeCurrent = uniqueInstance.obtainNetworkType();
        String netTypeNew = netTypeCurrent == null ? null : netTypeCurrent.toLowerCase();
        String netTypeOld = uniqueInstance.networkType == null ? null : uniqueInstance.networkType.toLowerCase();

        // 不支持的网络类型（2g 或者 未知网络类型）
        if (NOT_SUPPORT_NETWORK_TYPE_LIST.contains(netTypeNew) || NOT_SUPPORT_NETWORK_TYPE_LIST.contains(netTypeOld)) {
            return !TextUtils.equals(netTypeOld, netTypeNew);
        }

        return false;
    }

    /**
     * Under LOCK it records the network type, permission and GPS flags, then chooses a provider.
     * It next stops any previous update thread, seeds the cached location, and registers the
     * listener on a new HandlerThread.
     */
    private void getLocation() {
        // 加锁防止多线程并发问题
        CommonLockerHelper.sync(LOCK, () -> {
            // The courier id is appended to each diagnostic entry below.
            String userId = UserUtils.getCourierId();
            // 网络状态
            this.networkType = obtainNetworkType();
            sendLog("network_type : " + networkType + " : " + userId);
            if (!checkHasGpsRight()) {
                sendLog("no_gps_permission : " + userId);
                hasGpsRight = false;
            } else {
                sendLog("has_gps_permission : " + userId);
                hasGpsRight = true;
            }
            if (!checkHasGpsOpened()) {
                sendLog("no_gps_open : " + userId);
                hasGpsOpened = false;
            } else {
                sendLog("gps_opened : " + userId);
                hasGpsOpened = true;
            }

            // 获取定位服务
            this.locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // 获取当前可用的位置提供器
            List<String> providers = locationManager.getProviders(true);

            Location location;
            // Network positioning is preferred unless the recorded type is unknow or 2g, compared
            // case-insensitively; GPS is the fallback. With neither provider enabled, the method
            // returns without registering a listener, leaving locationProvider and location as
            // they were.
            if (providers.contains(LocationManager.NETWORK_PROVIDER) && !"unknow".equalsIgnoreCase(networkType) && !"2g".equalsIgnoreCase(networkType)) {
                // 如果是网络定位
                CLog.i(TAG, "网络定位");
                locationProvider = android.location.LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                // 如果是GPS定位
                CLog.i(TAG, "GPS定位");
                locationProvider = android.location.LocationManager.GPS_PROVIDER;
            } else {
                CLog.w(TAG, "没有可用的位置提供器");
                return null;
            }

            // stopLocationUpdates syncs on the same ReentrantLock; reentrancy lets the thread
            // already holding it enter again. Tearing down first keeps repeated calls from
            // stacking registrations or threads.
            stopLocationUpdates();;
            // The last known fix may be null; when present it lets showLocation return a value
            // before the first update arrives.
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                setLocation(location);;
            }

            // Listener callbacks run on this dedicated looper thread rather than on the calling
            // thread.
            locationThread = new HandlerThread("LocationHandlerThread");
            locationThread.start();
            locationHandler = new Handler(locationThread.getLooper());

            // 监听状态
            locationManager.requestLocationUpdates(locationProvider, 0L, 0, locationListener, locationThread.getLooper());

            return null;
        });
    }

    /**
     * Returns the type string from NetworkInfoHelper, or an empty string after any exception; an
     * empty string is not in the unsupported list, so network positioning stays allowed.
     */
    private String obtainNetworkType() {
        String netType;
        try {
            netType = new NetworkInfoHelper(CNUniApp.getInstance()).getNetworkInfo();
        } catch (Exception e) {
            sendLog("error_get_network_type : " + e);
            netType = "";
        }
        return netType;
    }

    /**
     * Puts the message under the key fake_delivery_error and uploads it with topic OTHERS; an
     * exception from the uploader is logged locally and does not propagate into location setup.
     */
    private void sendLog(String value) {
        try {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("fake_delivery_error", value);
            GlobalLogUploader.getInstance().sendLog(GlobalLogTopicEnum.OTHERS, logMap);
        } catch (Exception e) {
            CLog.e(TAG, "sendLog", "errMsg=" + e.getMessage(), e);
        }
    }


    /**
     * Only onLocationChanged acts, storing non-null fixes; provider status and enable or disable
     * changes are picked up by getInstance's rebuild check instead.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            if (location != null) {
                setLocation(location);
            }
        }

        @Override
        public void onStatusChanged(final String provider, int status, final Bundle extras) {
        }

        @Override
        public void onProviderEnabled(final String provider) {

        }

        @Override
        public void onProviderDisabled(final String provider) {

        }
    };

    /**
     * Stores the fix for showLocation; called both inside getLocation and from the listener
     * thread.
     */
    private void setLocation(Location location) {
        this.location = location;
        StringBuilder sb = new StringBuilder();
        sb.append("纬度：").append(location.getLatitude());
        sb.append("经度：").append(location.getLongitude());
    }

    /**
     * 是否开启Gps位置服务
     */
    public boolean checkHasGpsOpened() {
        // Returns true when either the GPS or the network provider is enabled, so a device with
        // only network positioning counts as opened.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 判断 GPS 模块是否开启
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            // 已经开启
            return true;
        } else {
            // 没有开启
            return false;
        }
    }

    /**
     * 是否开启Gps获取位置权限
     */
    public boolean checkHasGpsRight() {
        // Passes both fine and coarse location permissions to PermissionUtils.hasAnyPermissions,
        // whose result alone decides the answer.
        if (PermissionUtils.hasAnyPermissions(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing until getLocation has set locationManager; unlike stopLocationUpdates, it
     * leaves the handler thread running.
     */
    public void removeListener() {
        if (null == locationManager) {
            return;
        }
        locationManager.removeUpdates(locationListener);
        CLog.i(TAG, "removeListener");
    }

    /**
     * Returns the cached fix, or null when no provider was usable or no fix has arrived yet.
     */
    public Location showLocation() {
        return location;
    }

    /**
     * Unregisters the listener and stops the handler thread under LOCK. If locationManager is
     * null, removeUpdates throws, the outer catch logs it, and the thread step is skipped.
     */
    public void stopLocationUpdates() {
        CommonLockerHelper.sync(LOCK, () -> {
            try {
                locationManager.removeUpdates(locationListener);
                if(locationThread != null) {
                    // quitSafely lets messages already due finish before the looper exits; join
                    // then waits at most 3000 ms.
                    locationThread.quitSafely();
                    try {
                        // 等待定位线程退出
                        locationThread.join(3000);
                        // Cleared once join returns, whether or not the thread ended within the
                        // timeout; on interruption the fields are kept.
                        locationThread = null;
                        locationHandler = null;
                    } catch (InterruptedException e) {
                        CLog.e(TAG, "stopLocationUpdates 发生异常", e);
                    }
                }
            }catch (Exception e) {
                CLog.e(TAG, "stopLocationUpdates 发生异常2", e);
            }

            return null;
        });
    }
}
