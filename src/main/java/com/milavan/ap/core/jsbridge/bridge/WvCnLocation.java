/*
 * Exposes location features to the page as a bridge plugin: permission checks and requests,
 * opening settings pages, distance calculation, reverse geocoding, recent locations and a
 * current-location fix. Fixes are serialized through a private handler thread: getLocation posts a
 * start message, and the handler either rejects it while another fix runs or calls
 * getCurrentLocation. getCurrentLocation records the request in pendingLocationParam and arms a
 * two-second timeout. Whichever of the success callback, the failure callback or the timeout
 * clears pendingLocationParam first answers the page, with failures and timeouts falling back to
 * the last cached location. It then posts an end message that cancels the timeout and frees the
 * handler for the next request.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.R;
import com.milavan.ap.core.jsbridge.bridge.bean.GetCurrentLocation;
import com.milavan.ap.core.widget.util.LocationUtils;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.location.ILocation;
import com.milavan.ap.feature.intf.location.bean.LocationModel;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.adapter.log.CLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 【应用平台核心层】 定位接口
 */
public class WvCnLocation extends BaseWVApiPlugin {

    private static final String TAG = "WvCnLocation";

    public static final String MODULE = "CnLocation";

    private final static String ACTION_HAS_PERMISSION = "hasPermission";
    private final static String ACTION_REQUEST_PERMISSION = "requestPermission";
    private final static String ACTION_GET_LOCATION = "getLocation";
    private final static String ACTION_GET_ADDRESS = "getAddress";
    private final static String ACTION_CALC_LOCATION_DISTANCE = "calcLocationDistance";
    private final static String ACTION_GET_RECENT_LOCATIONS = "getRecentLocations";
    private final static String ACTION_GOTO_PERMISSION_SETTING = "gotoPermissionSetting";
    private final static String ACTION_GOTO_SYSTEM_LOCATION_PAGE = "gotoSystemLocationPage";

    /**
     * Message codes read by WorkHandler: START begins a fix, END clears the busy flag and any
     * queued timeout, and TIMEOUT answers from the cached location.
     */
    private final static int MSG_START_LOCATION = 1;
    private final static int MSG_END_LOCATION = 2;
    private final static int MSG_TIMEOUT = 3;

    /**
     * Milliseconds after which a running fix is answered from the cached location instead of
     * waiting for the service.
     */
    private static final long TIMEOUT = 2000L;

    /**
     * Resolved by the injector from the path in name; the location actions call it without a null
     * check, so injection must happen before any action runs.
     */
    @Autowired(name = "/ap_feature_loc/location")
    public ILocation iLocation;

    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    /**
     * Background thread whose looper drives workHandler; it is started in the constructor and quit
     * in onDestroy.
     */
    private HandlerThread handlerThread;

    private WorkHandler workHandler;

    /**
     * The request that may still be answered. Each answer path clears it with compareAndSet
     * against its own request, so only the first of success, failure and timeout replies, and
     * later ones return silently. The comparison is by reference, so a stale timeout for an older
     * request cannot consume a newer one.
     */
    private final AtomicReference<WvActionParam> pendingLocationParam = new AtomicReference<>();

    /**
     * The thread must be started before getLooper, which returns null for a thread that is not
     * alive.
     */
    public WvCnLocation() {
        handlerThread = new HandlerThread("locationThread");
        handlerThread.start();
        workHandler = new WorkHandler(handlerThread.getLooper(), this);
    }

    /**
     * Returns true as soon as any trigger reports a granted result, so a grant of coarse location
     * alone is enough; a null or empty array gives false.
     */
    private boolean checkLocationPermissionResult(PermissionTrigger[] permissionTriggers) {
        if (permissionTriggers != null) {
            for (PermissionTrigger permissionTrigger : permissionTriggers) {
                if (permissionTrigger.result) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the coarse and fine triggers in that order, and only the fine one carries a rationale
     * text from resources. This needs a non-null context, which requestPermission checks before
     * calling.
     */
    private PermissionTrigger[] createLocationPermissionTriggers() {
        PermissionTrigger triggerCoarse = new PermissionTrigger(
                Manifest.permission.ACCESS_COARSE_LOCATION, "");
        PermissionTrigger triggerFine = new PermissionTrigger(
                Manifest.permission.ACCESS_FINE_LOCATION, getContext().getApplicationContext().getString(R.string.fine_location_permission_des));

        return new PermissionTrigger[]{triggerCoarse, triggerFine};
    }

    /**
     * Answers with the cached location, or with the given error when there is none. It then
     * posts END, so the next getLocation is accepted. A call that was already answered is ignored.
     */
    private void getLastKnownLocation(WvActionParam actionParam, String errorCode, String errorMessage) {
        // Claims the request atomically; if a success callback or an earlier failure or timeout
        // already cleared it, this call must not answer a second time.
        if (!pendingLocationParam.compareAndSet(actionParam, null)) {
            return;
        }
        LocationModel locationModel = iLocation.getLastLocation();
        if (locationModel != null) {
            handlerSuccessResult(actionParam, locationModel);
        } else {
            handlerFailedResult(actionParam, errorCode, errorMessage);
        }
        // END is sent only by the call that answered, so the busy flag is released once per
        // request.
        sendGetLocationEndMsg();
    }

    /**
     * Does nothing after onDestroy has set workHandler to null.
     */
    private void sendGetLocationEndMsg() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(MSG_END_LOCATION);
        }
    }

    /**
     * Parses four coordinate strings, rejects the call when any is empty, and answers with the
     * LocationUtils distance both as a string and truncated to an int. For example, a distance of
     * 1234.9 gives distance "1234.9" and intDistance 1234.
     */
    @WindVaneAction(nameList = ACTION_CALC_LOCATION_DISTANCE)
    public void calcLocationDistance(final WvActionParam actionParam) {
        CalcLocationDistanceParam calcLocationDistanceParam = JSON.parseObject(actionParam.params, CalcLocationDistanceParam.class);
        String firstLon = calcLocationDistanceParam.lng1;
        String firstLat = calcLocationDistanceParam.lat1;
        String secondLon = calcLocationDistanceParam.lng2;
        String secondLat = calcLocationDistanceParam.lat2;
        if (TextUtils.isEmpty(firstLon) || TextUtils.isEmpty(firstLat)
                || TextUtils.isEmpty(secondLon) || TextUtils.isEmpty(secondLat)) {
            handlerFailedResult(actionParam, "HY_PARAM_ERR", "params is null");
            return;
        }
        double distance = LocationUtils.calcLocationDistance(Double.parseDouble(firstLon),
                Double.parseDouble(firstLat),
                Double.parseDouble(secondLon),
                Double.parseDouble(secondLat));
        CalcLocationDistanceData data = new CalcLocationDistanceData();
        //返回两个属性 1. distance（double 字符串） 2. intDistance（取整）
        data.distance = String.valueOf(distance);
        data.intDistance = (int) distance;
        handlerSuccessResult(actionParam, data);
    }

    /**
     * 根据经纬度反查地址
     *
     * @param wvActionParam wvAction  参数
     */
    @WindVaneAction(isCheckParamEmpty = true,
            nameList = ACTION_GET_ADDRESS)
    public void getAddress(final WvActionParam wvActionParam) {
        try {
            // A missing latitude or longitude makes getDouble return null, and unboxing it into
            // double throws, which the catch below reports as a failure.
            JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
            double lat = jsonObject.getDouble("latitude");
            double lng = jsonObject.getDouble("longitude");
            // The page is answered only from this callback, so the method returns before any
            // result exists.
            iLocation.getAddress(lat, lng,
                    new ICallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            handlerSuccessResult(wvActionParam, data);
                        }

                        @Override
                        public void onFailure(String errorCode, String message, Object data) {
                            handlerFailedResult(wvActionParam, errorCode, message, data);
                        }
                    });
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, null, e.getMessage());
        }
    }

    /**
     * Has no WindVaneAction annotation; it is reached from a START message on the handler thread
     * after the busy flag is set. Unparseable params keep the default object and empty params are
     * replaced by one, so the request always reaches the location service.
     */
    public void getCurrentLocation(final WvActionParam wvActionParam) {
        GetCurrentLocation getCurrentLocation = new GetCurrentLocation();
        try {
            getCurrentLocation = JSON.parseObject(wvActionParam.params, GetCurrentLocation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getCurrentLocation == null) {
            getCurrentLocation = new GetCurrentLocation();
        }
        // Set before the service call so that a callback firing immediately can still claim the
        // request.
        pendingLocationParam.set(wvActionParam);
        iLocation.getCurrentLocation(getCurrentLocation.locateMode, getCurrentLocation.event, getCurrentLocation.needSaveToRecent,new ICallback<LocationModel>() {
                    @Override
                    public void onSuccess(LocationModel data) {
                        // Loses to a timeout that has already answered from the cached location;
                        // in that case this fix is dropped.
                        if (!pendingLocationParam.compareAndSet(wvActionParam, null)) {
                            return;
                        }
                        handlerSuccessResult(wvActionParam, data);
                        sendGetLocationEndMsg();
                    }

                    @Override
                    public void onFailure(String errorCode, String message, Object data) {
                        // A failed fix is answered from the cached location if there is one,
                        // otherwise with the service's own error code and message.
                        getLastKnownLocation(wvActionParam, errorCode, message);
                    }
                });
        // The timeout carries this request so the handler can pass it to getLastKnownLocation; END
        // removes it if an answer arrives first.
        Message message = Message.obtain();
        message.what = MSG_TIMEOUT;
        message.obj = wvActionParam;
        if (workHandler != null) {
            workHandler.sendMessageDelayed(message, TIMEOUT);
        }
    }

    /**
     * 获取定位
     */
    @WindVaneAction(callbackOnUiThread = false,
            uiThread = false,
            isCheckParamEmpty = false,
            nameList = ACTION_GET_LOCATION)
    public void getLocation(final WvActionParam wvActionParam) {
        // Only queues the request; the busy check and the call into the location service happen on
        // the handler thread, so concurrent calls are handled one at a time. After onDestroy no
        // message is sent and the page gets no answer.
        Message message = Message.obtain();
        message.what = MSG_START_LOCATION;
        message.obj = wvActionParam;
        if (workHandler != null) {
            workHandler.sendMessage(message);
        }
    }

    /**
     * 获取最近定位集合
     *
     * @param wvActionParam wvAction  参数
     */
    @WindVaneAction(callbackOnUiThread = false,
            uiThread = false,
            isCheckParamEmpty = false,
            nameList = ACTION_GET_RECENT_LOCATIONS)
    public void getRecentLocations(final WvActionParam wvActionParam) {
        // Absent minutes or maxCount stay 0 and are passed on as 0. minutes uses getInteger, so an
        // explicit null value throws on unboxing and is reported through the catch, whereas
        // getIntValue turns null into 0.
        try {
            JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
            int mins = 0;
            int maxCount = 0;
            if (jsonObject.containsKey("minutes")) {
                mins = jsonObject.getInteger("minutes");
            }
            if (jsonObject.containsKey("maxCount")) {
                maxCount = jsonObject.getIntValue("maxCount");
            }
            handlerSuccessResult(wvActionParam, iLocation.getRecentLocations(mins, maxCount));
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, null, e.getMessage());
        }
    }

    /**
     * 设置
     *
     * @param wvActionParam wvAction  参数
     */
    @WindVaneAction(isCheckParamEmpty = false,
            nameList = ACTION_GOTO_PERMISSION_SETTING)
    public void gotoPermissionSetting(final WvActionParam wvActionParam) {
        // Success is reported as soon as the settings page is requested, not after the user
        // returns from it.
        if (getContext() != null) {
            iPermission.goToPermissionSettings(getContext(), null);
            handlerSuccessResult(wvActionParam, null);
        } else {
            handlerFailedResult(wvActionParam, null, "context is null");
        }
    }

    @WindVaneAction(isCheckParamEmpty = false,
            nameList = ACTION_GOTO_SYSTEM_LOCATION_PAGE)
    public void gotoSystemLocationPage(final WvActionParam wvActionParam) {
        try {
            // A null context, or no activity handling the intent, fails through the catch; success
            // means only that startActivity returned.
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getContext().startActivity(gpsIntent);
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, null, e.getMessage());
        }
    }

    @WindVaneAction(callbackOnUiThread = false,
            uiThread = false,
            isCheckParamEmpty = false,
            nameList = ACTION_HAS_PERMISSION)
    public void hasPermission(final WvActionParam wvActionParam) {
        // Either coarse or fine permission counts as granted. The system switch is reported first,
        // so with location off and permission denied the page gets systemLocationDisabled, not
        // appLocationAuthDisabled.
        try {
            boolean isCoarseLoc = iPermission.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean result = isCoarseLoc || iPermission.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean isLocationOpen = iLocation.isLocationEnable();
            if (result && isLocationOpen) {
                handlerSuccessResult(wvActionParam, null);
            } else {
                if (!isLocationOpen) {
                    handlerFailedResult(wvActionParam, "systemLocationDisabled", "gps is not open");
                } else if (!result) {
                    handlerFailedResult(wvActionParam, "appLocationAuthDisabled", "permission denied");
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.UNKNOWN_ERROR.getValue(), e.getMessage());
        }
    }

    /**
     * Drops queued messages, clears the handler's link back to this plugin and quits the thread;
     * the nulled fields make later sends skip through their null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        workHandler.removeCallbacksAndMessages(null);
        workHandler.moduleWeakReference.clear();
        handlerThread.quit();
        workHandler = null;
        handlerThread = null;
    }

    /**
     * 权限请求
     *
     * @param wvActionParam wvAction  参数
     */
    @WindVaneAction(isCheckParamEmpty = false,
            nameList = ACTION_REQUEST_PERMISSION)
    public void requestPermission(final WvActionParam wvActionParam) {
        // Passes when the permission helper says the action may run or any trigger was granted.
        // Both outcomes carry a success flag in the data, and a missing context fails at once with
        // success false.
        if (getContext() != null) {
            iPermission.doCheckAndRequest(getContext(), createLocationPermissionTriggers(), new CheckCallback() {
                @Override
                public void onCheckResult(boolean runnable, PermissionTrigger[] triggers) {
                    if (runnable || checkLocationPermissionResult(triggers)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("success", Boolean.TRUE);
                        handlerSuccessResult(wvActionParam, jsonObject);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("success", Boolean.FALSE);
                        handlerFailedResult(wvActionParam,
                                ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(),
                                "permissionDenied",
                                jsonObject);
                    }
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success", Boolean.FALSE);
            handlerFailedResult(wvActionParam, null, "context is null", jsonObject);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Keep
    public static class CalcLocationDistanceParam {
        public String lng1;
        public String lat1;
        public String lng2;
        public String lat2;
    }

    @Keep
    public static class CalcLocationDistanceData {
        public String distance;
        public Integer intDistance;
    }

    /**
     * Confines the busy flag to its looper thread: isRequesting is read and written only in
     * handleMessage, so it needs no locking.
     */
    public static class WorkHandler extends Handler {

        /**
         * Weak, so queued messages do not keep a destroyed plugin alive; each use checks it for
         * null, and onDestroy clears it.
         */
        private final WeakReference<WvCnLocation> moduleWeakReference;

        //正在请求定位
        private boolean isRequesting = false;

        public WorkHandler(@NonNull Looper looper, WvCnLocation wvCnLocation) {
            super(looper);
            moduleWeakReference = new WeakReference<>(wvCnLocation);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Example: START A then START B. A sets the flag and starts a fix, B is failed at
                // once as already running, and only the END that follows A's answer lets a third
                // call through.
                case MSG_START_LOCATION:
                    //处于定位中状态则直接返回失败
                    if (isRequesting) {
                        if (msg.obj instanceof WvActionParam && moduleWeakReference != null && moduleWeakReference.get() != null) {
                            moduleWeakReference.get().handlerFailedResult((WvActionParam) msg.obj, null, "get location is running already.",null);
                        }
                    } else {
                        if (msg.obj instanceof WvActionParam) {
                            isRequesting = true;
                            if (moduleWeakReference != null && moduleWeakReference.get() != null) {
                                moduleWeakReference.get().getCurrentLocation((WvActionParam) msg.obj);
                            }
                        }
                    }
                    break;
                case MSG_END_LOCATION:
                    // Removing the queued TIMEOUT stops a fallback answer for a request that was
                    // already answered.
                    removeMessages(MSG_TIMEOUT);
                    isRequesting = false;
                    break;
                // A timeout whose request has already been answered does nothing, because the
                // compareAndSet in getLastKnownLocation fails.
                case MSG_TIMEOUT:
                    if (msg.obj instanceof WvActionParam && moduleWeakReference != null && moduleWeakReference.get() != null) {
                        moduleWeakReference.get().getLastKnownLocation((WvActionParam) msg.obj, "time_out", "time out");
                    }
                    break;
                default:
            }
        }
    }
}
