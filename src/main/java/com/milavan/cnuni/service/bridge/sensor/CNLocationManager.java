/*
 * Runs one process-wide location tracker: periodic listeners are registered while any activity is
 * started, and their fixes are kept in memory for callers. init stores the application context,
 * loads and watches the locus-config settings, gets the LocationManager and counts activity starts
 * and stops, so the first start calls requestLocationUpdates and the last stop calls
 * removeLocationUpdate. Registration also requires setNeedContinueUpdate(true) and location
 * permission. Each fix goes through cacheLocation to the front of mLocationModels, which
 * getLocationModels reads newest first. getCurrentLocation and getLastKnownLocation serve one-off
 * requests through OnLocationListener and bypass the cache.
 */
package com.milavan.cnuni.service.bridge.sensor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.basic.storage.SharePreferenceHelper;
import com.milavan.cnuni.service.bridge.util.LocationUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CNLocationManager {

    private static final String PAGE = "CNLocationManager";
    private static final String TAG = "CNLocationManager";
    /**
     * Fallback cap for getLocationModels when both arguments are null and the remote config sets
     * no maxRecentLocationCount.
     */
    public static final int DEFAULT_MAX_RECENT_LOCATION_COUNT = 50;
    public static final int INTERVAL_IN_SECOND = 30;
    public static final String LOCATE_SYSTEM_ANDROID = "android";
    public static final String LOCATE_MODE_TIMER = "timer";
    public static final String LOCATE_MODE_POD_TRIGGER = "podTrigger";
    private static final String ORANGE_NAMESPACE = "locus-config";
    private static final String ORANGE_NAMESPACE_KEY_LOCATION_GUIDE_CONFIG = "locationGuideConfig";
    private static final String EVENT_LOCATION_MODEL_COUNT = "location_model_count";
    private static final String EVENT_LOCATION_NO_PERMISSION = "location_no_permission";
    private static final String EVENT_LOCATION_DISABLE = "location_disable";
    private static final String EVENT_LOCATION_UPDATE_FAIL = "location_update_fail";
    private static final String EVENT_LOCATION_IS_NULL = "location_is_null";
    private static final String EVENT_REGISTER_FAILED = "register_failed";
    /**
     * Retention window for the cache: each cacheLocation call drops entries whose pickTime is more
     * than 10 minutes old.
     */
    private static final int DURATION_IN_MINUTE = 10;
    /**
     * Time window getLocationModels uses when it is called with both arguments null.
     */
    private static final int DEFAULT_DURATION_IN_MINUTE = 5;
    /**
     * Zero minimum distance, so periodic updates are limited by the time interval alone.
     */
    private static final float MIN_DISTANCE = 0F;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CNLocationManager instance;
    private Context mContext;
    private String locusConfigStorageNamespace;
    private LocationManager mLocationManager;
    /**
     * Non-null only while the GPS listener is registered; isAllowRequestLocationUpdates and
     * requestLocationUpdates read it to avoid registering twice.
     */
    private LocationListener mGpsListener;
    private LocationListener mFusedListener;
    /**
     * Replaced as a whole on each successful setLocusConfig; it stays null until one succeeds, and
     * defaults apply until then.
     */
    private LocusConfig locusConfig;
    /**
     * Gate checked by isAllowRequestLocationUpdates; while it is false, no periodic listeners are
     * registered.
     */
    private boolean mNeedContinueUpdate = false;
    // 主动或者被动的缓存点
    private final LinkedList<CustomerLocationModel> mLocationModels = new LinkedList<>();
    /**
     * Number of activities started and not yet stopped; a value above zero means the app is in the
     * foreground.
     */
    private int startCount = 0;

    private CNLocationManager() {
    }

    /**
     * Called only on the zero-to-one start transition; requestLocationUpdates still applies its
     * own checks, so this may register nothing.
     */
    private void backToForeground() {
        CLog.d(PAGE, "backToForeground");
        // 开启定位
        requestLocationUpdates();
    }

    /**
     * Builds a listener that converts each fix with the android system and timer mode tags and
     * caches it; the provider string only labels the log line and the null-fix event.
     */
    private LocationListener createLocationListener(final String provider) {
        return new SimpleLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Exceptions are swallowed here so that a bad fix never propagates into the
                // LocationManager callback.
                try {
                    CLog.d(PAGE, "location: provider:"+ provider + " ,location:"+(location==null));
                    if (location != null) {
                        // 缓存数据
                        cacheLocation(LocationUtils.convertLocation(location, LOCATE_SYSTEM_ANDROID, LOCATE_MODE_TIMER, null));
                    } else {
                        hit(EVENT_LOCATION_IS_NULL, "provider", provider);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static CNLocationManager getInstance() {
        if (instance == null) {
            synchronized (CNLocationManager.class) {
                if (instance == null) {
                    instance = new CNLocationManager();
                }
            }
        }
        return instance;
    }

    private void goToBackground() {
        CLog.d(PAGE, "goToBackground");
        // 关闭定位
        removeLocationUpdate();
    }

    /**
     * Each hit overload reports the action as a tracking event under PAGE; the map variant does
     * not log it first.
     */
    private void hit(String action) {
        CLog.d(TAG, action);
        UserTrackAdaptor.makeUt(PAGE, action);
    }

    private void hit(String action, String key, String value) {
        CLog.d(TAG, "action:" + action + ",key:" + key + ",value:" + value);
        Map<String, String> param = new HashMap<>(1);
        param.put(key, value);
        UserTrackAdaptor.makeUt(PAGE, action, param);
    }

    private void hit(String action, Map<String, String> params) {
        UserTrackAdaptor.makeUt(PAGE, action, params);
    }

    private boolean isBackToForeground() {
        return startCount > 0;
    }

    /**
     * Returns false and leaves locusConfig untouched when the remote config is blank or fails to
     * parse. locusConfig is assigned before the guide config is saved, so a failure while saving
     * still leaves the new config in place but returns false.
     */
    private boolean setLocusConfig() {
        try {
            String configJson = OrangeAdaptor.getCustomConfig(ORANGE_NAMESPACE, null);
            CLog.d(PAGE, "setLocusConfig", configJson);
            if (StringUtils.isBlank(configJson)) {
                return false;
            }
            locusConfig = JSON.parseObject(configJson, LocusConfig.class);

            // 引导config 进行持久化存储
            String guideConfigJson = JSON.toJSONString(locusConfig.guideConfig);
            if (StringUtils.isNotBlank(guideConfigJson)) {
                SharePreferenceHelper.getInstance(mContext, locusConfigStorageNamespace)
                        .saveStorage(ORANGE_NAMESPACE_KEY_LOCATION_GUIDE_CONFIG, guideConfigJson);
            }
            return true;
        } catch (Exception e) {
            CLog.e(PAGE, "setLocusConfig", "errMsg=" + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Prepends the fix so the list stays newest first, then scans the whole list and drops every
     * entry with pickTime before now minus 10 minutes. For example, at now = 1,000,000 ms the
     * deadline is 400,000 ms. A null model is ignored.
     */
    public void cacheLocation(CustomerLocationModel locationModel) {
        if (locationModel == null) {
            return;
        }
        try {
            mLocationModels.addFirst(locationModel);
            long deadline = System.currentTimeMillis() - DURATION_IN_MINUTE * 60 * 1000;
            Iterator<CustomerLocationModel> iterator = mLocationModels.iterator();
            while (iterator.hasNext()) {
                CustomerLocationModel cachedLocationModel = iterator.next();
                if (cachedLocationModel.pickTime < deadline) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            CLog.e(PAGE, e.getMessage(), e);
        }
    }

    /**
     * Delegates to LocationUtils and reports a tracking event when the app permission or the
     * system location switch is off; any exception counts as false.
     */
    public boolean canGetLocation(@NonNull Context context) {
        try {
            LocationUtils.HasLocationPermissionResult allow = LocationUtils.hasLocationPermission(context);
            boolean canGetLocation = allow.canGetLocation();
            if (TextUtils.equals(allow.errorCode, "appLocationAuthDisabled")) {
                hit(EVENT_LOCATION_NO_PERMISSION);
            } else if (TextUtils.equals(allow.errorCode, "systemLocationDisabled")) {
                hit(EVENT_LOCATION_DISABLE);
            }
            return canGetLocation;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests one fine-accuracy fix delivered on the main looper. The listener must be non-null;
     * a missing manager, missing permission or thrown exception each ends in onLocationFailure.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocation(final OnLocationListener listener) {
        try {
            if (mLocationManager == null) {
                listener.onLocationFailure("mLocationManager is null");
                return;
            }
            if (!canGetLocation(mContext)) {
                listener.onLocationFailure("no permission");
                return;
            }

            final Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_HIGH);
            CLog.i(PAGE, "getCurrentLocation", "准备请求位置");
            mLocationManager.requestSingleUpdate(criteria, new SimpleLocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        listener.onLocationResult(location);
                    } finally {
                        // Removing the listener in finally unregisters it even when the caller's
                        // callback throws.
                        mLocationManager.removeUpdates(this);
                    }
                }
            }, Looper.getMainLooper());
        } catch (Exception e) {
            CLog.e(PAGE, e.getMessage(), e);
            listener.onLocationFailure(e.getMessage());
        }
    }

    /**
     * Reads the cached network-provider fix without requesting a new one; onLocationResult
     * receives null when the system has none.
     */
    @SuppressLint("MissingPermission")
    public void getLastKnownLocation(final OnLocationListener listener) {
        try {
            if (mLocationManager == null) {
                listener.onLocationFailure("mLocationManager is null");
                return;
            }
            if (!canGetLocation(mContext)) {
                listener.onLocationFailure("no permission");
                return;
            }
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            listener.onLocationResult(location);

        } catch (Exception e) {
            CLog.e(PAGE, e.getMessage(), e);
            listener.onLocationFailure(e.getMessage());
        }
    }

    /**
     * Both arguments null selects the defaults: 5 minutes, and the config's maxRecentLocationCount
     * or 50. A null minutes alone means no time limit (deadline 0), and a null maxCount alone
     * means no count limit. The scan returns up to maxCount fixes that are strictly newer than the
     * deadline, newest first. For example, minutes 3, maxCount 2 and now 1,000,000 ms give a
     * deadline of 820,000, so pickTimes 990,000, 900,000 and 850,000 yield the first two. A
     * maxCount of zero or less returns an empty list.
     */
    public List<CustomerLocationModel> getLocationModels(Integer minutes, Integer maxCount) {
        if (minutes == null && maxCount == null) {
            minutes = DEFAULT_DURATION_IN_MINUTE;
            maxCount = locusConfig != null ? locusConfig.maxRecentLocationCount : null;
            if (maxCount == null) {
                maxCount = DEFAULT_MAX_RECENT_LOCATION_COUNT;
            }
        }
        if (maxCount == null) {
            maxCount = Integer.MAX_VALUE;
        }
        CLog.d(TAG, "minutes:" + minutes + ",maxCount:" + maxCount);
        final List<CustomerLocationModel> result = new LinkedList<>();
        try {
            // minutes is multiplied in int arithmetic before widening, so it must stay at or below
            // 35,791 to keep the product in range.
            long deadline = minutes == null ? 0 : System.currentTimeMillis() - minutes * 1000 * 60;
            Iterator<CustomerLocationModel> iterator = mLocationModels.iterator();
            while (iterator.hasNext() && result.size() < maxCount) {
                CustomerLocationModel cachedLocationModel = iterator.next();
                if (cachedLocationModel.pickTime > deadline) {
                    result.add(cachedLocationModel);
                }
                if (result.size() >= maxCount) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hit(EVENT_LOCATION_MODEL_COUNT, "count", "" + result.size());

        return result;
    }

    public LocusConfig getLocusConfig() {
        return locusConfig;
    }

    /**
     * Call this before any activity starts, because startCount counts only the starts seen after
     * these callbacks are registered.
     */
    public void init(@NonNull Application application, @NonNull String locusConfigStorageNamespace) {
        try {
            mContext = application.getApplicationContext();
            this.locusConfigStorageNamespace = locusConfigStorageNamespace;
            registerOrangeListener();
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // startCount is raised before backToForeground runs, because
                    // isAllowRequestLocationUpdates treats zero as background and would refuse.
                    if (startCount == 0) {
                        startCount++;
                        backToForeground();
                    } else {
                        startCount++;
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // Decrement first so that the last stop brings the count to zero and
                    // unregisters the listeners.
                    startCount--;
                    if (startCount == 0) {
                        goToBackground();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Refuses in the background, when the continue flag is off or init has not set the
     * LocationManager, and when both listeners are registered. One registered listener is not
     * enough to refuse, so a later call can add a listener whose registration failed.
     */
    public boolean isAllowRequestLocationUpdates() {
        // 如果是后台不允许定位
        if (!isBackToForeground()) {
            CLog.w(PAGE, "后台不允许定位");
            return false;
        }
        if (!mNeedContinueUpdate || mLocationManager == null) {
            CLog.e(PAGE, "needContinueUpdate is false");
            return false;
        }
        if (mGpsListener != null && mFusedListener != null) {
            CLog.e(PAGE, "has register listener");
            return false;
        }
        return true;
    }

    /**
     * Loads the config immediately, then reloads it on every update in the namespace; the callback
     * is synchronized on its listener object, so two updates from it do not parse at the same
     * time.
     */
    protected void registerOrangeListener() {
        setLocusConfig();
        try {
            OrangeAdaptor.registerOrangeListener(new String[]{ORANGE_NAMESPACE}, new OrangeAdaptor.ConfigListener() {
                @Override
                public synchronized void onConfigUpdate(String ns, Map<String, String> data) {
                    setLocusConfig();
                }
            });
        } catch (Exception e) {
            CLog.e(PAGE, "registerOrangeListener", "errMsg=" + e.getMessage(), e);
        }
    }

    /**
     * Clears each field after removal so that a later requestLocationUpdates registers fresh
     * listeners.
     */
    public void removeLocationUpdate() {
        try {
            if (mGpsListener != null && mLocationManager != null) {
                mLocationManager.removeUpdates(mGpsListener);
                mGpsListener = null;
            }
            if (mFusedListener != null && mLocationManager != null) {
                mLocationManager.removeUpdates(mFusedListener);
                mFusedListener = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers up to two periodic listeners: GPS first, then one chosen by fine-accuracy
     * criteria. Each has its own try, so one failure does not stop the other. A failed listener
     * has its field reset to null, and a register_failed event names its source.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        try {
            if (!isAllowRequestLocationUpdates()) {
                return;
            }
            if (!canGetLocation(mContext)) {
                return;
            }
            // The default interval is 30 seconds; trackInterval from the config is in seconds, so
            // 15 becomes 15,000 ms.
            long locationInterval = 30000L;
            if (locusConfig != null && locusConfig.trackInterval != null) {
                locationInterval = locusConfig.trackInterval * 1000;
            }

            // 1. gps
            if (mGpsListener == null) {
                try {
                    CLog.d(PAGE, "register gps");
                    mGpsListener = createLocationListener(LocationManager.GPS_PROVIDER);
                    // This overload takes no Looper, so callbacks arrive on the looper of the
                    // calling thread.
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationInterval, MIN_DISTANCE, mGpsListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    hit(EVENT_REGISTER_FAILED, "source", "gps");
                    mGpsListener = null;
                }
            }

            // 2. fused
            if (mFusedListener == null) {
                try {
                    CLog.d(PAGE, "register fused");
                    final Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
                    // The best-provider name only labels logs and events; the registration below
                    // uses the criteria and delivers on the main looper.
                    mFusedListener = createLocationListener(mLocationManager.getBestProvider(criteria, true));
                    mLocationManager.requestLocationUpdates(locationInterval, MIN_DISTANCE, criteria, mFusedListener, Looper.getMainLooper());
                } catch (Exception e) {
                    e.printStackTrace();
                    hit(EVENT_REGISTER_FAILED, "source", "fused");
                    mFusedListener = null;
                }
            }
            CLog.i(PAGE, "开启");
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
            hit(EVENT_LOCATION_UPDATE_FAIL, "msg", e.getMessage());
        }
    }

    /**
     * Only stores the flag and neither registers nor removes listeners, so it takes effect on the
     * next requestLocationUpdates call, such as the next return to the foreground.
     */
    public void setNeedContinueUpdate(boolean needContinueUpdate) {
        this.mNeedContinueUpdate = needContinueUpdate;
    }

    /**
     * Bound from the locus-config JSON by fastjson; trackInterval is in seconds, and
     * maxRecentLocationCount caps the default result of getLocationModels.
     */
    public final static class LocusConfig {
        public Integer trackInterval;
        public Integer reportInterval;
        public Integer maxRecentLocationCount;
        public List<String> disableAuthGuideEvents;
        public GuideConfig guideConfig;
    }

    /**
     * Part of the config that setLocusConfig also saves as JSON in shared storage.
     */
    public final static class GuideConfig {
        public Map<String, GuildConfigMap> locationAuthGuideConfig;
        public Map<String, GuildConfigMap> locationSwitchGuideConfig;
    }

    public final static class GuildConfigMap {
        public GuildTips tips;
        public Map<String, List<GuildImageText>> brandMap;
    }

    public final static class GuildTips {
        public String guideTipsForLaunch;
        public String guideTipsForMap;
        public String guideTipsForPod;
        public String defaultGuideTips;
        public String goSettingText;
        public String cancelText;
    }

    public final static class GuildImageText {
        public String type;
        public String text;
        public String image;
        public Integer order;
    }

    /**
     * Callback for the one-off requests; onLocationResult can get null from getLastKnownLocation,
     * and onLocationFailure gets either a fixed message or an exception message.
     */
    public interface OnLocationListener {
        void onLocationResult(@Nullable Location location);

        void onLocationFailure(String msg);
    }
}
