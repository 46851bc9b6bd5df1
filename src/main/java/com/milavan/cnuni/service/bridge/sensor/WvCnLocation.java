/*
 * A WindVane JS bridge plugin that answers location actions from web pages: the current position
 * with a last-known fallback, asynchronous GPS, permission checks and requests, settings
 * navigation, recent locations and the distance between two points. Current-location requests are
 * serialized on a private HandlerThread. getLocation posts MSG_START_LOCATION; WorkHandler rejects
 * it while isRequesting is set, otherwise calls getCurrentLocation, which stores the callback in
 * pendingRequest and schedules MSG_TIMEOUT 2000 ms later. Whichever of the location listener or
 * the timeout first clears pendingRequest answers, the timeout by falling back to
 * getLastKnownLocation. endLocation posts MSG_END_LOCATION to clear the busy flag and drops any
 * queued timeout.
 */
package com.milavan.cnuni.service.bridge.sensor;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.basic.debug.CnUniDebugSwitch;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.util.LocationUtils;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionsUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class WvCnLocation extends WvCnApiPlugin {

    public static final String MODULE = "CnLocation";

    private static final String TAG = "WvCnLocation";

    /**
     * Created and started in the constructor; onDestroy quits it and sets both this field and
     * workHandler to null, which is why endLocation and getCurrentLocation check workHandler
     * before use.
     */
    HandlerThread handlerThread;

    WorkHandler workHandler;

    /**
     * Holds the callback of the current-location request in flight. A compareAndSet from that
     * callback to null is the claim that decides which of the listener result, the listener
     * failure or the timeout answers; the others see a different value and do nothing.
     */
    private final AtomicReference<WVCallBackContext> pendingRequest = new AtomicReference<>();

    /**
     * 消息接收息的 what
     */
    private static final int MSG_START_LOCATION = 1;
    /**
     * MSG_END_LOCATION clears the worker's busy flag; MSG_TIMEOUT starts the last-known-location
     * fallback for the callback it carries.
     */
    private static final int MSG_END_LOCATION = 2;
    private static final int MSG_TIMEOUT = 3;

    private static final String KEY_EVENT = "event";
    private static final String KEY_NEED_SAVE_TO_RECENT = "needSaveToRecent";


    /**
     * The handler is bound to this thread's looper, so every handleMessage call runs on that one
     * thread in order, and isRequesting is only read and written there.
     */
    public WvCnLocation() {
        handlerThread = new HandlerThread("locationThread");
        handlerThread.start();
        workHandler = new WorkHandler(handlerThread.getLooper(), this);
    }


    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Both action names share the same serialized current-location path. Any action not
        // matched below returns false, meaning it is not handled here.
        if ("getLocation".equals(action) || "getGpsLocation".equals(action)) {
            getLocation(params, callback);
            return true;
        }

        if ("getGpsLocationAsync".equals(action)) {
            getGpsLocationAsync(params, callback);
            return true;
        }

        if ("requestPermission".equals(action)) {
            requestPermission(action, params, callback);
            return true;
        }

        if ("gotoPermissionSetting".equals(action)) {
            gotoPermissionSetting(action, getContext(), callback);
            return true;
        }

        if ("gotoSystemLocationPage".equals(action)) {
            gotoSystemLocationPage(action, callback);
            return true;
        }

        if ("hasPermission".equals(action)) {
            hasPermission(action, getContext(), callback);
            return true;
        }

        if ("getRecentLocations".equals(action)) {
            getRecentLocations(getContext(), params, callback);
            return true;
        }

        if ("calcLocationDistance".equals(action)) {
            calcLocationDistance(action, params, callback);
            return true;
        }
        return false;
    }

    private void calcLocationDistance(String action, String params, WVCallBackContext callback) {
        // A null parse result or any empty coordinate string is answered as a null-parameter
        // failure before any number is parsed.
        CalcLocationDistanceParam calcLocationDistanceParam = JSON.parseObject(params, CalcLocationDistanceParam.class);
        if (calcLocationDistanceParam == null) {
            handlerParamNullResult(callback);
            return;
        }
        String lng1 = calcLocationDistanceParam.lng1;
        String lat1 = calcLocationDistanceParam.lat1;
        String lng2 = calcLocationDistanceParam.lng2;
        String lat2 = calcLocationDistanceParam.lat2;

        if (StringUtils.isEmpty(lng1) || StringUtils.isEmpty(lat1)
                || StringUtils.isEmpty(lng2) || StringUtils.isEmpty(lat2)) {
            handlerParamNullResult(callback);
            return;
        }

        double doubleDistance;
        try {
            // Arguments go in longitude-then-latitude order. A value such as "abc" throws
            // NumberFormatException, which is answered with the EXCEPTION code and the parser's
            // message.
            doubleDistance = LocationUtils.calcLocationDistance(
                    Double.parseDouble(lng1),
                    Double.parseDouble(lat1),
                    Double.parseDouble(lng2),
                    Double.parseDouble(lat2));
        } catch (NumberFormatException e) {
            handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(), "errMsg=" + e.getMessage(), callback);
            return;
        }

        CalcLocationDistanceData data = new CalcLocationDistanceData();
        // distance keeps the full double as text, while the cast truncates toward zero: 1234.9
        // gives distance "1234.9" and intDistance 1234.
        data.distance = String.valueOf(doubleDistance);
        data.intDistance = (int)doubleDistance;

        executeSuccessCallbackOnUiThread(action, callback, data);
    }

    /**
     * The busy flag is cleared by a message so it changes only on the worker thread.
     * removeMessages removes every queued MSG_TIMEOUT, so a fallback that has not yet run is
     * cancelled.
     */
    private void endLocation(){
        if(workHandler!=null){
            workHandler.sendEmptyMessage(MSG_END_LOCATION);
            workHandler.removeMessages(MSG_TIMEOUT);
        }
    }


    /**
     * Any parse failure is printed and leaves event null and needSaveToRecent false; the request
     * still proceeds with those defaults.
     */
    private void getLocation(String params, WVCallBackContext callback) {
        String event = null;
        boolean needSaveToRecent = false;
        try {
            JSONObject jsonParams = JSON.parseObject(params);
            event = jsonParams.getString(KEY_EVENT);
            needSaveToRecent = jsonParams.getBooleanValue(KEY_NEED_SAVE_TO_RECENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CNLocationManager.getInstance().isAllowRequestLocationUpdates()) {
            CNLocationManager.getInstance().requestLocationUpdates();
        }
        // The callback and options travel inside the message so the worker thread, not this
        // caller, decides whether a request is already running.
        Message startMsg = Message.obtain();
        startMsg.what = MSG_START_LOCATION;
        startMsg.obj = callback;
        Bundle b = new Bundle();
        b.putString(KEY_EVENT, event);
        b.putBoolean(KEY_NEED_SAVE_TO_RECENT, needSaveToRecent);
        startMsg.setData(b);
        workHandler.sendMessage(startMsg);
    }

    private void getRecentLocations(final Context context, final String params, final WVCallBackContext callback) {
        if(context == null){
            handlerSimpleFailedResult(callback);
            return;
        }
        // Parameters are read inside the UI-thread task. minutes is set only when the key is
        // present, and a missing key or a parse failure leaves a null limit for getLocationModels.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Integer minutes = null;
                Integer maxCount = null;
                try {
                    JSONObject jsonParams = JSON.parseObject(params);
                    if (jsonParams.containsKey("minutes")) {
                        minutes = jsonParams.getInteger("minutes");
                    }

                    if (jsonParams.containsKey("maxCount")) {
                        maxCount = jsonParams.getIntValue("maxCount");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<CustomerLocationModel> list = CNLocationManager.getInstance().getLocationModels(minutes, maxCount);
                executeSuccessCallbackOnUiThread(null, callback, list);

            }
        });

    }

    /**
     * 获取位置信息
     *
     * @param callback
     * @param event
     */
    public void getCurrentLocation(final WVCallBackContext callback, @Nullable final String event, final boolean needSaveToRecent) {
        CLog.i(TAG, "getCurrentLocation", "");

        Context context = getContext();
        // 判断权限
        LocationUtils.HasLocationPermissionResult hasPermissionResult = LocationUtils.hasLocationPermission(context);
        // On a permission failure the error code from the check is returned, and endLocation is
        // still needed: without it isRequesting stays true and every later getLocation would be
        // rejected as already running.
        if (!hasPermissionResult.canGetLocation()) {
            //无权限
            handlerSimpleFailedResult(hasPermissionResult.errorCode, "can not get location",callback);
            endLocation();
            return;
        }

        // Set before the manager is called, so a result delivered synchronously inside
        // getCurrentLocation still finds its callback and wins the compareAndSet.
        pendingRequest.set(callback);
        CNLocationManager.getInstance().getCurrentLocation(new CNLocationManager.OnLocationListener() {
            @Override
            public void onLocationResult(@Nullable Location location) {
                CLog.i(TAG, "getCurrentLocation", "onLocationChanged");
                // Failing here means the timeout already claimed this callback and is answering
                // through the last-known fallback.
                if (!pendingRequest.compareAndSet(callback, null)) {
                    return;
                }

                endLocation();

                if (location != null) {
                    CustomerLocationModel locationModel = systemLocationChangeToCustomerLocation(location, "android", "podTrigger", event, needSaveToRecent);
                    executeSuccessCallbackOnUiThread(null, callback, locationModel);
                }else {
                    // A null location is answered as a failure with an empty error code.
                    handlerSimpleFailedResult("","location is null",callback);
                }
            }

            @Override
            public void onLocationFailure(String reason) {
                if (!pendingRequest.compareAndSet(callback, null)) {
                    return;
                }
                endLocation();
                WvCnApiPlugin.handlerSimpleFailedResult("", reason,callback);
            }
        });

        // The timeout message copies event and needSaveToRecent so the fallback converts its
        // location with the same values as the live request.
        if(workHandler!=null){
            Message msg = Message.obtain();
            msg.what = MSG_TIMEOUT;
            msg.obj = callback;
            Bundle b = new Bundle();
            b.putString(KEY_EVENT, event);
            b.putBoolean(KEY_NEED_SAVE_TO_RECENT, needSaveToRecent);
            msg.setData(b);

            //最多2秒
            workHandler.sendMessageDelayed(msg, 2000);
        }

    }

    /**
     * 获取位置信息
     *
     * @param callback
     */
    public void getLastKnownLocation(final WVCallBackContext callback, final String event, final boolean needSaveToRecent) {
        // This runs only after the timeout has claimed pendingRequest, so it answers without
        // checking it again, and it calls endLocation to clear the busy flag left set by the start
        // message.
        CNLocationManager.getInstance().getLastKnownLocation(new CNLocationManager.OnLocationListener() {
            @Override
            public void onLocationResult(@Nullable Location location) {
                endLocation();
                if (location != null) {
                    CustomerLocationModel locationModel = systemLocationChangeToCustomerLocation(location, "android", "podTrigger", event, needSaveToRecent);
                    executeSuccessCallbackOnUiThread(null, callback, locationModel, false);
                }else {
                    handlerSimpleFailedResult("","location is null",callback);
                }
            }

            @Override
            public void onLocationFailure(String reason) {
                endLocation();
                WvCnApiPlugin.handlerSimpleFailedResult("", reason,callback);
            }
        });
    }

    public void getGpsLocationAsync(String params, final WVCallBackContext callback) {
        // doubleCheck stays false when params are empty, the key is absent or parsing throws; the
        // exception is only logged.
        boolean doubleCheck = false;
        if (!TextUtils.isEmpty(params)) {
            try {
                Boolean doubleCheckResult = JSON.parseObject(params).getBoolean("doubleCheck");
                if (doubleCheckResult != null) {
                    doubleCheck = doubleCheckResult.booleanValue();
                }
            } catch (Exception e) {
                CLog.e("CnLocation", TAG, "getGpsLocationAsync error:" + e);
            }
        }

        SensorHelper.getGpsLocationAsync(getContext(), doubleCheck, new com.milavan.cnuni.ui.toolkit.callback.Callback<JSONObject, JSONObject>() {
            @Override
            public void error(JSONObject errorResult) {
                handlerSimpleFailedResult(callback);
            }

            @Override
            public void success(JSONObject objectResult) {
                executeSuccessCallbackOnUiThread(null, callback, objectResult);
            }
        });
    }

    /**
     * 判断是否有前台定位权限
     *
     * @param action
     * @param context
     * @param callback
     */
    private void hasPermission(final String action, Context context, final WVCallBackContext callback) {
        if (context == null) {
            handlerSimpleFailedResult(ErrorCodeEnum.CONTEXT_NOT_FOUND.getValue(), null, callback);
            return;
        }
        try {
            LocationUtils.HasLocationPermissionResult hasLocationPermissionResult = LocationUtils.hasLocationPermission(context);
            // Success needs only some foreground permission, not the full canGetLocation check
            // that getCurrentLocation uses; otherwise the check's own error code is returned.
            if (hasLocationPermissionResult.hasAnyForegroundPermission()) {
                executeSuccessCallbackOnUiThread(action, callback);
            } else {
                executeFailedCallbackOnUiThread(callback, hasLocationPermissionResult.errorCode, "");
            }
        } catch (Exception e) {
            CLog.e(TAG, "hasPermission", e.getMessage(), e);
            handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(), "errMsg=" + e.getMessage(),callback);
        }
    }

    private void requestPermission(String action, String params, final WVCallBackContext callback) {
        Context context = getContext();
        if (context == null) {
            handlerSimpleFailedResult(ErrorCodeEnum.CONTEXT_NOT_FOUND.getValue(), null, callback);
            return;
        }

        RequestPermissionRequest requestPermissionRequest;
        // Blank params use the defaults, so no dialog is requested unless the debug switch forces
        // one.
        if (StringUtils.isBlank(params)) {
            requestPermissionRequest = new RequestPermissionRequest();
        } else {
            requestPermissionRequest = JSON.parseObject(params, RequestPermissionRequest.class);
        }

        boolean willShowDialog = requestPermissionRequest.openLocationPermissionDialog || CnUniDebugSwitch.isOpenLocationPermissionDialog;

        // getContext() is cast to Activity here, so this action needs an Activity as its context.
        SensorHelper.requestLocationPermission(((Activity)context), willShowDialog, new com.milavan.cnuni.ui.toolkit.callback.Callback<JSONObject, JSONObject>() {
            @Override
            public void error(JSONObject errorResult) {
                // An empty error object gives a generic failure; otherwise a missing errCode or
                // errMsg is sent as an empty string.
                if (MapUtils.isEmpty(errorResult)) {
                    handlerSimpleFailedResult(callback);
                } else {
                    String errCode = errorResult.getString("errCode");
                    String errMsg = errorResult.getString("errMsg");
                    errCode = (errCode == null) ? "" : errCode;
                    errMsg = (errMsg == null) ? "" : errMsg;
                    handlerSimpleFailedResult(errCode, errMsg,callback);
                }
            }

            @Override
            public void success(JSONObject objectResult) {
                executeSuccessCallbackOnUiThread(null, callback, objectResult);
            }
        });
    }

    private void gotoPermissionSetting(String action, Context context, WVCallBackContext callback) {
        if (context == null) {
            handlerSimpleFailedResult(ErrorCodeEnum.CONTEXT_NOT_FOUND.getValue(), "", callback);
            return;
        }
        boolean result = PermissionsUtil.gotoSetting(getContext());
        if (result) {
            executeSuccessCallbackOnUiThread(action, callback, null);
        } else {
            handlerSimpleFailedResult(ErrorCodeEnum.NAV_FAILED.getValue(), "", callback);
        }
    }

    /**
     * 打开定位的系统设置界面
     *
     * @param action
     * @param callback
     */
    private void gotoSystemLocationPage(String action, WVCallBackContext callback) {
        boolean result = LocationUtils.jump2LocationSetting(getContext());
        if (result) {
            executeSuccessCallbackOnUiThread(action, callback, null);
        } else {
            handlerSimpleFailedResult(ErrorCodeEnum.NAV_FAILED.getValue(), "", callback);
        }
    }

    /**
     * 系统位置数据转换成自己的位置模型
     *
     * @param location
     * @param source
     * @param scene
     * @return
     */
    private CustomerLocationModel systemLocationChangeToCustomerLocation(Location location, String source, String scene, final String event, final boolean needSaveToRecent) {
        // Caching is posted to the UI thread and not awaited, so the model is returned, and may be
        // answered, before it is stored in the recent list.
        final CustomerLocationModel locationModel = LocationUtils.convertLocation(location, source, scene, event);

        if (needSaveToRecent) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CNLocationManager.getInstance().cacheLocation(locationModel);
                }
            });
        }
        CLog.i(TAG, "systemLocationChangeToCustomerLocation:" + JSON.toJSONString(locationModel));
        return locationModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After quit the looper stops, so queued start, end or timeout messages are no longer
        // handled.
        handlerThread.quit();
        handlerThread=null;
        workHandler = null;
    }

    /**
     * Static with a weak reference to the plugin, so queued messages do not keep the plugin
     * reachable; when the plugin is gone, start and timeout messages are dropped.
     */
    private static class WorkHandler extends Handler {

        /**
         * True from a start message that reaches getCurrentLocation until an end message arrives.
         */
        private boolean isRequesting = false;

        private WeakReference<WvCnLocation> moduleWeakReference;

        public WorkHandler(@NonNull Looper looper, WvCnLocation module) {
            super(looper);
            this.moduleWeakReference = new WeakReference<>(module);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            String event = null;
            boolean needSaveToRecent = false;
            switch (msg.what) {
                case MSG_START_LOCATION:
                    // A second request while one is running is answered at once with a failure
                    // instead of being queued.
                    if (isRequesting) {
                        if (msg.obj instanceof WVCallBackContext) {
                            WvCnApiPlugin.handlerSimpleFailedResult("", "get location is running already.", (WVCallBackContext) msg.obj);
                        }
                        return;
                    }

                    if (msg.obj instanceof WVCallBackContext) {
                        // Set before getCurrentLocation is called, so a request posted meanwhile
                        // is rejected until endLocation runs.
                        isRequesting = true;
                        if (msg.getData() != null) {
                            event = msg.getData().getString(KEY_EVENT);
                        }
                        if (msg.getData() != null) {
                            needSaveToRecent = msg.getData().getBoolean(KEY_NEED_SAVE_TO_RECENT);
                        }

                        if (moduleWeakReference != null && moduleWeakReference.get() != null) {
                            moduleWeakReference.get().getCurrentLocation((WVCallBackContext) msg.obj, event, needSaveToRecent);
                        }
                    }
                    break;
                case MSG_END_LOCATION:
                    isRequesting = false;
                    break;
                case MSG_TIMEOUT:
                    if (msg.obj instanceof WVCallBackContext) {
                        // The compareAndSet covers a timeout dequeued just as the listener
                        // answers: only one of them claims the callback, and a lost claim skips
                        // the fallback.
                        if (moduleWeakReference != null && moduleWeakReference.get() != null
                                && moduleWeakReference.get().pendingRequest.compareAndSet((WVCallBackContext) msg.obj, null)) {
                            if (msg.getData() != null) {
                                event = msg.getData().getString(KEY_EVENT);
                            }
                            if (msg.getData() != null) {
                                needSaveToRecent = msg.getData().getBoolean(KEY_NEED_SAVE_TO_RECENT);
                            }
                            moduleWeakReference.get().getLastKnownLocation((WVCallBackContext) msg.obj, event, needSaveToRecent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parsed from requestPermission params; the field defaults to false when the key is absent.
     */
    public static class RequestPermissionRequest {
        public boolean openLocationPermissionDialog = false;
    }

    /**
     * Coordinates arrive as strings and are parsed with Double.parseDouble in
     * calcLocationDistance.
     */
    public static class CalcLocationDistanceParam{
        public String lng1;
        public String lat1;
        public String lng2;
        public String lat2;

    }

    /**
     * Result of calcLocationDistance: intDistance is the truncated value and distance the full
     * value as text.
     */
    public static class CalcLocationDistanceData{
        public Integer intDistance;
        public String distance;
    }
}
