/*
 * Keeps a process-wide singleton that collects device location fixes. It uses Google's fused
 * provider when Play Services report success, and otherwise the system network and GPS providers.
 * Recent fixes are held in a newest-first list that is persisted through ICache. init stores the
 * application context and restores saved fixes; when continuous positioning is enabled it also
 * loads the Orange locus-config, starts periodic updates, and hooks foreground and background
 * switches to start and stop them. Periodic fixes, and one-off fixes when requested, pass through
 * cacheLocation, which prunes entries older than five minutes and rewrites the persisted copy.
 * Callers read the list via getLastLoaction and getLocationModels, or ask getCurrentLocation for a
 * single fix.
 */
package com.milavan.ap.feature.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.app.ActivityLifeCycleHelper;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.location.bean.LocationModel;
import com.milavan.ap.feature.intf.track.ITrack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CNLocationManager {
    private static final String       TAG                = "CNLocationManager";
    /**
     * Created lazily in getInstance; volatile so the double-checked lock publishes a fully
     * constructed object.
     */
    private static volatile CNLocationManager instance;
    /**
     * Filled by ARouter injection in the constructor; hit sends every tracking event through it.
     */
    @Autowired(name = "/ap_feature_common/track")
    public                  ITrack            iTrack;
    /**
     * Filled in the constructor; backs the persisted recent-fix list and the saved guide config.
     */
    @Autowired(name = "/ap_feature_common/cache")
    public                  ICache            iCache;
    /**
     * Age limit for cached fixes. isExpired turns it into 5 × 60 × 1000 = 300000 ms, and it is
     * also the default window of getLocationModels.
     */
    private static final int          DEFAULT_PICKUP_DURATION_IN_MINUTE = 5;
    /**
     * Locate mode stamped on every fix from continuous updates.
     */
    public static final  String       LOCATE_MODE_TIMER                 = "timer";
    /**
     * Zero minimum distance, so system updates are driven by the time interval alone.
     */
    private static final float        MIN_DISTANCE                      = 0.0F;
    /**
     * Default cap on how many fixes getLocationModels returns; cacheLocation itself keeps no count
     * limit.
     */
    public static final  int          DEFAULT_MAX_RECENT_LOCATION_COUNT = 50;
    // 定位间隔，默认30秒
    public static final  int          INTERVAL_IN_SECOND         = 30;
    private static final int          SAVE_DURATION_IN_MINUTE    = 5;
    /**
     * ICache namespace, paired with CACHE_KEY, under which the recent fixes are persisted.
     */
    private static final String       CACHE_NAME_SPACE           = "LOCATION_SDK_NAME_SPACE";
    // 持久化存储的key
    private static final String       CACHE_KEY                  = "RECENT_LOCATIONS";


    /**
     * Application context set by init; the platform calls here read it, so init must come before
     * them.
     */
    private Context                   mContext;


    /**
     * Parsed Orange config. It stays null until a non-blank config parses, and in that case
     * startLocationUpdates uses a 30-second interval.
     */
    private LocusConfig locusConfig;

    /**
     * ICache namespace for the guide config, set by init only when continuous positioning is
     * enabled.
     */
    private                 String                mLocusConfigStorageNamespace;
    private static final    String                ORANGE_NAMESPACE_KEY_LOCATION_GUIDE_CONFIG = "locationGuideConfig";
    private static final    String                ORANGE_NAMESPACE                           = "locus-config";
    /**
     * Google 定位服务客户端
     */
    private                 FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Created once and reused, so stopLocationUpdate can remove the same object that was
     * registered.
     */
    private                 LocationCallback            mLocationCallback;

    /**
     * Google 服务不可用时使用的系统定位api
     */
    private                 LocationManager mLocationManager;
    /**
     * GPS listener, created only when GPS is enabled at a start and then kept for later restarts
     * and removal.
     */
    private                 LocationListener mGpsProviderListener;
    /**
     * Network listener, created and kept under the same rule as the GPS one.
     */
    private                 LocationListener mNetworkProviderListener;
    /**
     * Tracking event names sent through hit.
     */
    private static final String         EVENT_LOCATION_IS_NULL  = "location_is_null";
    private static final String         EVENT_LOCATION_UPDATE_FAIL  = "location_update_fail";
    private static final String         EVENT_LOCATION_MODEL_COUNT = "location_model_count";
    /**
     * Recent fixes, newest first. cacheLocation adds to the front and prunes entries older than
     * five minutes; readRecentLocation appends restored entries in their saved order.
     */
    private final        LinkedList<LocationModel> mLocationModels = new LinkedList<>();

    /**
     * 是否启用持续定位
     */
    private boolean mEnableContinuousPositioning;

    /**
     * Injects iTrack and iCache through ARouter, so they are set before getInstance returns.
     */
    private CNLocationManager() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Fused-provider callback. Each location in a result batch is converted with mode timer and no
     * reason, then cached. A batch of three fixes therefore leads to three cacheLocation calls and
     * three persisted writes.
     */
    private LocationCallback createLocationCallback() {
        return new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // Reports location_is_null tagged with the google provider and skips the batch.
                if (locationResult == null) {
                    hit(EVENT_LOCATION_IS_NULL, "provider", "google");
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    StringBuilder value = new StringBuilder();
                    value.append(" onLocationChanged : ").append("google").append(" , ").append(location.getLatitude()).append(" , ").append(location.getLongitude());
                    cacheLocation(LocationUtils.convertLocation(location, LOCATE_MODE_TIMER, null));
                }
            }
        };
    }

    /**
     * Builds a system-provider listener that keeps its provider name, so a null fix is reported
     * per provider. Any exception while handling a fix is caught and printed.
     */
    private LocationListener createLocationListener(String provider) {
        return new SimpleLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    if (location != null) {
                        StringBuilder value = new StringBuilder();
                        value.append(" onLocationChanged : ").append(provider).append(" , ").append(location.getLatitude()).append(" , ").append(location.getLongitude());
                        LocationModel locationModel = LocationUtils.convertLocation(location, LOCATE_MODE_TIMER, null);
                        cacheLocation(locationModel);
                    } else {
                        hit(EVENT_LOCATION_IS_NULL, "provider", provider);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check,
     * under the lock, stops two threads from each constructing one.
     */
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

    /**
     * Sends one tracking event through iTrack.ut, with a single-entry attribute map from key to
     * value.
     */
    private void hit(String eventName, String key, String value) {
        StringBuilder logInfo = new StringBuilder();
        logInfo.append("action:").append(eventName).append(",key:").append(key).append(",value:").append(value);
        Map<String, String> attrs = new HashMap<>(1);
        attrs.put(key, value);
        iTrack.ut(eventName, attrs);
    }

    /**
     * A fix is expired when it is more than five minutes old. With now at 1000000 ms the cutoff is
     * 700000, so a pickTime of 699999 is expired and 700000 is not.
     */
    private boolean isExpired(long locationUpdatedTime) {
        return System.currentTimeMillis() - DEFAULT_PICKUP_DURATION_IN_MINUTE * 60 * 1000 > locationUpdatedTime;
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other result sends both periodic and
     * one-off requests down the system LocationManager path.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(mContext);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Restores persisted fixes at init, converting each JSON object back to LocationModel. Fixes
     * older than five minutes are dropped, for example one taken seven minutes before the restart.
     */
    private void readRecentLocation() {
        JSONArray jsonArray = (JSONArray) iCache.get(CACHE_NAME_SPACE, CACHE_KEY, null);

        // CollectionUtils.isEmpty treats null and empty alike, so nothing is restored in either
        // case.
        if (!CollectionUtils.isEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LocationModel locationModel = jsonObject.toJavaObject(LocationModel.class);
                if (!isExpired(locationModel.pickTime)) {
                    mLocationModels.add(locationModel);
                } else {
                    StringBuilder value = new StringBuilder();
                    value.append("read location is Expired, time: ").append(locationModel.pickTime);
                }
            }
        }

        StringBuilder value = new StringBuilder();
        value.append("readRecentLocation size : ").append(mLocationModels.size());
    }

    /**
     * Rewrites the persisted copy with only the unexpired fixes, in list order. An empty list
     * saves an empty array, replacing whatever was stored. Expired entries are left out of the
     * saved copy but stay in memory until cacheLocation prunes them.
     */
    private void saveRecentLocation() {
        JSONArray jsonArray = new JSONArray();
        if (!CollectionUtils.isEmpty(mLocationModels)) {
            for (LocationModel locationModel : mLocationModels) {
                if (!isExpired(locationModel.pickTime)) {
                    jsonArray.add(locationModel);
                } else {
                    StringBuilder value = new StringBuilder();
                    value.append("save location is Expired, time: ").append(locationModel.pickTime);
                }
            }
        }
        iCache.save(CACHE_NAME_SPACE, CACHE_KEY, jsonArray);

        StringBuilder value = new StringBuilder();
        value.append("saveRecentLocation size : ").append(jsonArray.size());
    }

    /**
     * Loads the locus-config custom Orange config. A blank value returns false and keeps the
     * previous locusConfig, and a parse failure also returns false. A non-blank guideConfig is
     * saved to ICache under mLocusConfigStorageNamespace with the key locationGuideConfig.
     */
    private boolean setLocusConfig() {
        try {
            String configJson = OrangeConfig.getInstance().getCustomConfig(ORANGE_NAMESPACE, null);
            if (StringUtils.isBlank(configJson)) {
                return false;
            }
            locusConfig = JSON.parseObject(configJson, LocusConfig.class);
            if (StringUtils.isNotBlank(locusConfig.guideConfig)) {
                iCache.save(mLocusConfigStorageNamespace, ORANGE_NAMESPACE_KEY_LOCATION_GUIDE_CONFIG, locusConfig.guideConfig);
            }
            return true;
        } catch (Exception e) {
            new StringBuilder().append("setLocusConfigerrMsg=").append(e.getMessage());
            return false;
        }
    }

    /**
     * Starts periodic updates only when continuous positioning is on, the app is in the
     * foreground, and location is both enabled and permitted. Any failure is reported as
     * location_update_fail with the exception message.
     */
    @SuppressLint({"MissingPermission"})
    private void startLocationUpdates() {
        if (!mEnableContinuousPositioning) {
            return;
        }
        try {

            // Background starts are skipped; the foreground switch calls this again through
            // toForeground.
            if (!ActivityLifeCycleHelper.getInstance().isForeground() || !canGetLocation(mContext)) {
                return;
            }
            // 30 × 1000 = 30000 ms, used when no config interval is set.
            long intervalTime = 30 * 1000;
            if (locusConfig != null && locusConfig.trackInterval != null) {
                // trackInterval is in seconds, so 10 gives 10000 ms.
                intervalTime = locusConfig.trackInterval * 1000;
            }
            if (isGooglePlayServicesAvailable()) {
                StringBuilder value = new StringBuilder();
                value.append("start location update by Google Service, intervalTime : ").append(intervalTime);
                // The client and callback are created lazily and kept, so each foreground switch
                // reuses them.
                if (mFusedLocationProviderClient == null) {
                    mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
                }
                if (mLocationCallback == null) {
                    mLocationCallback = createLocationCallback();
                }
                // High-accuracy request whose interval is intervalTime in milliseconds; updates
                // arrive on the main looper.
                LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY,intervalTime).build();
                mFusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
            } else {
                StringBuilder value = new StringBuilder();
                value.append("start location update by System, intervalTime : ").append(intervalTime);
                if (mLocationManager == null) {
                    mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                }
                // A listener is created only the first time its provider is found enabled. After
                // that it is reused, even if the provider has since been switched off.
                if (mNetworkProviderListener == null && LocationUtils.isNetworkProviderEnabled(mContext)) {
                    mNetworkProviderListener = createLocationListener(LocationManager.NETWORK_PROVIDER);
                }
                // 提供者未启用时没有监听器，跳过该提供者
                if (mNetworkProviderListener != null) {
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalTime, MIN_DISTANCE, mNetworkProviderListener);
                }
                if (mGpsProviderListener == null && LocationUtils.isGpsEnabled(mContext)) {
                    mGpsProviderListener = createLocationListener(LocationManager.GPS_PROVIDER);
                }
                if (mGpsProviderListener != null) {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalTime, MIN_DISTANCE, mGpsProviderListener);
                }

            }
        } catch (Exception e) {
            StringBuilder value = new StringBuilder();
            value.append(e.getMessage());
            hit(EVENT_LOCATION_UPDATE_FAIL, "msg", e.getMessage());
        }
    }


    /**
     * Undoes startLocationUpdates on a background switch. It picks the branch by checking Play
     * Services again and removes only what was created.
     */
    private void stopLocationUpdate() {
        // Nothing was started when continuous positioning is off, so there is nothing to stop.
        if (!mEnableContinuousPositioning) {
            return;
        }
        try {
            if (isGooglePlayServicesAvailable()) {
                if (mFusedLocationProviderClient != null && mLocationCallback != null) {
                    mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                }
            } else {
                if(mLocationManager!=null){
                    if (mGpsProviderListener != null) {
                        mLocationManager.removeUpdates(mGpsProviderListener);
                    }
                    if (mNetworkProviderListener != null) {
                        mLocationManager.removeUpdates(mNetworkProviderListener);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background switch handler; fixes already cached stay in the list.
     */
    private void toBackground() {
        stopLocationUpdate();
    }

    /**
     * Store path for fixes. A null model is ignored; otherwise the new fix goes to the front,
     * fixes older than five minutes are removed, and the list is persisted. Removal goes through
     * the iterator, so the list can change while it is walked without a
     * ConcurrentModificationException. Exceptions are caught, and a failure only skips the rest of
     * the update.
     */
    public void cacheLocation(LocationModel locationModel) {
        if (locationModel == null) {
            return;
        }
        try {
            mLocationModels.addFirst(locationModel);
            Iterator<LocationModel> iterator = mLocationModels.iterator();
            while (iterator.hasNext()) {
                LocationModel tmp = iterator.next();
                if (isExpired(tmp.pickTime)) {
                    iterator.remove();
                    StringBuilder value = new StringBuilder();
                    value.append("cache location is Expired, time: ").append(locationModel.pickTime);
                }
            }
            saveRecentLocation();
        } catch (Exception e) {
            StringBuilder logInfo = new StringBuilder();
            logInfo.append(e.getMessage());
        }
    }

    /**
     * True only when location services are on and the app holds location permission. An exception
     * from either check leaves the result false.
     */
    public boolean canGetLocation(@NonNull Context context) {
        boolean can = false;
        try {
            final boolean isLocationEnable = LocationUtils.isLocationEnable(context);
            final boolean hasLocationPermission = LocationUtils.hasLocationPermission(context);
            can = isLocationEnable && hasLocationPermission;
            StringBuilder logInfo = new StringBuilder();
            logInfo.append("can:").append(can).append(" , isLocationEnable:").append(isLocationEnable).append(" , hasLocationPermission:").append(hasLocationPermission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return can;
    }

    /**
     * Gets a one-off fix for the caller. Without location access it fails at once. In the
     * background it answers from the cache. Otherwise it asks the fused provider or, without Play
     * Services, the system LocationManager. locateMode and locateReason are stamped on the result,
     * and needSaveToRecent also adds the result to the recent list.
     */
    @SuppressLint({"MissingPermission"})
    public void getCurrentLocation(final String locateMode, final String locateReason, final boolean needSaveToRecent, final OnLocationListener locationListener) {
        try {
            if (!canGetLocation(mContext)) {
                locationListener.onLocationFailure("location is not enable Or no permission");
                return;
            }

            // Background calls never start a new fix. They return whatever getLastLoaction holds,
            // or fail with app is background.
            if (!ActivityLifeCycleHelper.getInstance().isForeground()) {
                LocationModel locationModel = getLastLoaction();
                if (locationModel != null) {
                    StringBuilder value = new StringBuilder();
                    value.append("app is background getCurrentLocation from cache : ").append(locationModel.longitude).append(" , ").append(locationModel.latitude);
                    locationListener.onLocationResult(locationModel);
                } else {
                    locationListener.onLocationFailure("app is background");
                }
                return;
            }

            if (isGooglePlayServicesAvailable()) {

                if (mFusedLocationProviderClient == null) {
                    mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
                }
                // The cancellation token is null, so the request cannot be cancelled from here.
                // onSuccess can receive a null location, and whatever convertLocation returns for
                // it goes to onLocationResult, which accepts null.
                mFusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        try {

                            LocationModel locationModel = LocationUtils.convertLocation(location, locateMode, locateReason);
                            StringBuilder value = new StringBuilder();
                            value.append("getCurrentLocation locationModel : ").append(locationModel);
                            if (needSaveToRecent) {
                                cacheLocation(locationModel);
                            }
                            locationListener.onLocationResult(locationModel);
                        } catch (Exception e) {
                            StringBuilder logInfo = new StringBuilder();
                            logInfo.append(e.getMessage());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Task failures are passed on as the exception message.
                        locationListener.onLocationFailure(e.getMessage());
                    }
                });

            } else {
                if (mLocationManager == null) {
                    mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                }

                // Fine accuracy and high power, with altitude and bearing not required, select the
                // provider used for the single system update.
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_HIGH);

                mLocationManager.requestSingleUpdate(criteria, new SimpleLocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {
                            LocationModel locationModel = LocationUtils.convertLocation(location, locateMode, locateReason);
                            StringBuilder value = new StringBuilder();
                            value.append("getCurrentLocation locationModel : ").append(locationModel.toString());
                            if (needSaveToRecent) {
                                cacheLocation(locationModel);
                            }
                            locationListener.onLocationResult(locationModel);
                        } catch (Exception e) {
                            StringBuilder logInfo = new StringBuilder();
                            logInfo.append(e.getMessage());
                        } finally {
                            // Removing the listener in finally unregisters it whether or not
                            // conversion or the caller's callback throws.
                            mLocationManager.removeUpdates(this);
                        }
                    }
                }, Looper.getMainLooper());

            }

        } catch (Exception e) {
            // An exception raised while setting up either request is reported through
            // onLocationFailure.
            StringBuilder logInfo = new StringBuilder();
            logInfo.append(e.getMessage());
            locationListener.onLocationFailure(e.getMessage());
        }
    }

    /**
     * Returns the head of the newest-first list, or null when nothing is cached; it does not check
     * the fix's age.
     */
    public LocationModel getLastLoaction() {
        if (mLocationModels == null || mLocationModels.isEmpty()) {
            return null;
        }
        LocationModel locationModel = mLocationModels.getFirst();
        StringBuilder value = new StringBuilder();
        value.append("getLastLoaction : ").append(locationModel.latitude).append(" , ").append(locationModel.longitude);
        return locationModel;
    }

    /**
     * Returns up to maxCount fixes newer than pickDurationInMinute minutes, newest first;
     * non-positive arguments fall back to 5 minutes and 50 fixes. For 10 minutes the cutoff is now
     * minus 600000 ms. Fixes already pruned by cacheLocation after five minutes are gone, so a
     * longer window only returns what remains. The returned count is tracked as
     * location_model_count.
     */
    public List<LocationModel> getLocationModels(int pickDurationInMinute, int maxCount) {
        if (pickDurationInMinute <= 0) {
            pickDurationInMinute = DEFAULT_PICKUP_DURATION_IN_MINUTE;
        }
        if (maxCount <= 0) {
            maxCount = DEFAULT_MAX_RECENT_LOCATION_COUNT;
        }
        StringBuilder info = new StringBuilder();
        info.append("minutes:").append(pickDurationInMinute).append(",maxCount:").append(maxCount);
        List<LocationModel> result = new LinkedList<>();
        try {
            long startTime = System.currentTimeMillis() - 60 * pickDurationInMinute * 1000;
            for (LocationModel locationModel : mLocationModels) {
                if (locationModel.pickTime > startTime) {
                    result.add(locationModel);
                    if (result.size() >= maxCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hit(EVENT_LOCATION_MODEL_COUNT, "count", "" + result.size());
        return result;
    }

    /**
     * Null until Orange supplies a non-blank config that parses.
     */
    public LocusConfig getLocusConfig() {
        return locusConfig;
    }

    /**
     * Keeps the application context. With continuous positioning on, it stores the guide namespace
     * and loads the config before the first start so its interval applies. It then hooks
     * background and foreground switches to stop and start updates, and starts them. Saved fixes
     * are restored in either case, and exceptions are swallowed.
     */
    public void init(@NonNull Application context, boolean enableContinuousPositioning, @NonNull String locusTmpStorageNamespace) {
        try {
            mContext = context.getApplicationContext();
            mEnableContinuousPositioning = enableContinuousPositioning;
            if (mEnableContinuousPositioning) {
                mLocusConfigStorageNamespace = locusTmpStorageNamespace;
                registerOrangeListener();
                ActivityLifeCycleHelper.getInstance().registerSwitchMonitor(new ActivityLifeCycleHelper.FrontBackgroundSwitchMonitor() {
                    @Override
                    public void onSwitchToBackground() {
                        toBackground();
                    }

                    @Override
                    public void onSwitchToForeground() {
                        toForeground();
                    }
                });
                startLocationUpdates();
            }
            readRecentLocation();
        } catch (Exception e) {
            StringBuilder logInfo = new StringBuilder();
            logInfo.append(e.getMessage());
        }
    }

    /**
     * Applies the current config at once, then re-parses it on each locus-config update. The
     * listener does not restart updates, so a new trackInterval takes effect only at the next
     * startLocationUpdates. Registration errors are swallowed.
     */
    public void registerOrangeListener() {
        setLocusConfig();
        try {
            OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAMESPACE}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> configInfos) {
                    setLocusConfig();
                }
            }, true);
        } catch (Exception e) {
            new StringBuilder().append("registerOrangeListener errMsg=").append(e.getMessage());
        }
    }


    /**
     * Called on a foreground switch; restarts periodic updates and picks up the current config
     * interval.
     */
    public void toForeground() {
        startLocationUpdates();
    }

    @Keep
    public static final class LocusConfig {
        public String guideConfig;
        public Integer trackInterval;
    }

    /**
     * Receives getCurrentLocation outcomes: a converted fix, which may be null, or an error
     * message.
     */
    public interface OnLocationListener {
        void onLocationResult(@Nullable  LocationModel locationModel);
        void onLocationFailure(String errMsg);
    }

}
