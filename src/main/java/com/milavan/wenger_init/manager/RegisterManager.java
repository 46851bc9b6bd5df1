/*
 * Runs device registration, info updates and parent binding against the backend and reports
 * results through listener callbacks. The public methods hand work to one single-thread executor,
 * except the first registerDevice overload, which runs on the caller's thread. registerDeviceSync
 * first checks local storage through DevicesManager. For an unregistered device it generates an
 * id, runs RegisterDeviceSyncStep and saves the returned secret. It then always runs the info
 * update with the device name added, and runs the parent bind when a parent id is given. Listeners
 * are called on whichever thread runs the flow.
 */
package com.milavan.wenger_init.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.model.response.RegisterDeviceResponse;
import com.milavan.wenger_init.process.BindParentDeviceSyncStep;
import com.milavan.wenger_init.process.RegisterDeviceSyncStep;
import com.milavan.wenger_init.process.UpdateDeviceInfoSyncStep;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RegisterManager {

    private static final RegisterManager ourInstance = new RegisterManager();
    /**
     * With a single thread, submitted tasks run one after another in submission order. Two queued
     * registrations therefore never interleave their check-then-save on local storage.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    public static final String TAG = "RegisterManager";
    private Context mContext;

    public static RegisterManager getInstance() {
        return ourInstance;
    }

    private RegisterManager() {
    }

    /**
     * Unlike the other entry points, this overload is not submitted to mExecutor. It runs on the
     * calling thread, ignores context and passes an empty device name. An exception reaches the
     * caller instead of onError.
     */
    public void registerDevice(final Context context, final String productCode, final String deviceId,
                               final String deviceTokenPrefix,
                               final Map<String, Object> bizExtInfo,
                               final Map<String, Object> deviceExtInfo,
                               final OnRegisterListener onRegisterListener) {
        registerDeviceInternal(productCode, deviceId, deviceTokenPrefix, "", bizExtInfo, deviceExtInfo, onRegisterListener);
    }

    /**
     * Queues the flow and returns at once. The listener is later called from the executor thread.
     */
    public void registerDevice(final Context context, final String productCode, final String mainDeviceId,
                               final String deviceTokenPrefix,
                               final String mainDeviceName,
                               final Map<String, Object> bizExtInfo,
                               final Map<String, Object> deviceExtInfo,
                               final OnRegisterListener onRegisterListener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mContext = context;
                    registerDeviceInternal(productCode, mainDeviceId, deviceTokenPrefix, mainDeviceName, bizExtInfo, deviceExtInfo, onRegisterListener);
                } catch (Exception e) {
                    String errorMessage = "registerDevice error: " + e.getMessage();
                    onRegisterListener.onError(errorMessage);
                    WLog.e(TAG, errorMessage);
                }
            }
        });
    }

    /**
     * Goes through the same queue and flow as registerDevice. The parent id makes
     * registerDeviceSync finish with a bind step, and the generated id gets no token prefix.
     */
    public void registerSubDevice(final Context context, final String productCode, final String subDeviceId, final String subDeviceName,
                                  final String parentDeviceId,
                                  final Map<String, Object> bizExtInfo,
                                  final Map<String, Object> deviceExtInfo,
                                  final OnRegisterListener onRegisterListener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mContext = context;
                    registerSubDeviceInternal(productCode, subDeviceId, subDeviceName, parentDeviceId, bizExtInfo, deviceExtInfo, onRegisterListener);
                } catch (Exception e) {
                    String errorMessage = "registerSubDevice error: " + e.getMessage();
                    onRegisterListener.onError(errorMessage);
                    WLog.e(TAG, errorMessage);
                }
            }
        });
    }


    /**
     * Only sends an update. A device with no stored registration gets onError("Device not
     * registered") and nothing is sent.
     */
    public void updateDeviceInfo(final Context context, final String productCode, final String deviceId,
                                 final Map<String, Object> bizExtInfo,
                                 final Map<String, Object> deviceExtInfo,
                                 final OnUpdateInfoListener onUpdateInfoListener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mContext = context;
                    updateDeviceInfoSync(productCode, deviceId, bizExtInfo, deviceExtInfo, onUpdateInfoListener);
                } catch (Exception e) {
                    String errorMessage = "updateDeviceInfo error: " + e.getMessage();
                    onUpdateInfoListener.onError(errorMessage);
                    WLog.e(TAG, errorMessage);
                }
            }
        });
    }

    private void registerDeviceInternal(final String productCode,
                                        final String deviceId,
                                        final String deviceTokenPrefix,
                                        final String deviceName,
                                        final Map<String, Object> bizExtInfo,
                                        final Map<String, Object> deviceExtInfo,
                                        final OnRegisterListener onRegisterListener) {
        // A null parent id means no bind step follows registration.
        registerDeviceSync(productCode, deviceId, deviceTokenPrefix, deviceName, null, bizExtInfo, deviceExtInfo, onRegisterListener);
    }

    private void registerDeviceSync(final String productCode,
                                    final String deviceId,
                                    final String deviceTokenPrefix,
                                    final String deviceName,
                                    final String parentDeviceId,
                                    final Map<String, Object> bizExtInfo,
                                    final Map<String, Object> deviceExtInfo,
                                    final OnRegisterListener onRegisterListener) {
        WLog.e(TAG, "registerDeviceSync#updateDeviceInfoSync deviceExtInfo: " + JSON.toJSONString(deviceExtInfo) + "bizExtInfo: " + JSON.toJSONString(bizExtInfo));
        // Kept final because the update listener below reads it. It decides whether that listener
        // reports success, since an already registered device has reported success by this point.
        final boolean newRegister = !DevicesManager.deviceIsRegistered(productCode, deviceId);
        if (newRegister) {
            String registerDeviceId = DevicesManager.genDeviceId(deviceTokenPrefix, deviceId);
            WLog.i(TAG, "registerDevice genDeviceId: " + registerDeviceId);
            // Copies the caller's maps so the step always receives non-null maps, even when the
            // caller passes null, and the caller's maps are never changed.
            HashMap<String, Object> deviceExtInfoFilter = new HashMap<String, Object>() {{
                if (deviceExtInfo != null) {
                    putAll(deviceExtInfo);
                }
            }};
            HashMap<String, Object> bizExtInfoFilter = new HashMap<String, Object>() {{
                if (bizExtInfo != null) {
                    putAll(bizExtInfo);
                }
            }};
            RegisterDeviceSyncStep step = new RegisterDeviceSyncStep(registerDeviceId, deviceName, productCode, bizExtInfoFilter, deviceExtInfoFilter);
            NRPFResult result = step.run();
            // Returning before saving skips the update and bind, and leaves the device
            // unregistered so a later call tries registration again.
            if (!result.isSuccess()) {
                String errorMessage = "RegisterDeviceSyncStep error: " + result.getError();
                WLog.e(TAG, errorMessage);
                onRegisterListener.onError(errorMessage);
                return;
            }
            // The result data is cast to RegisterDeviceResponse. Its secret is saved next to the
            // generated id, under the caller's raw device id.
            String deviceSecret = ((RegisterDeviceResponse) result.getData()).getDeviceSecret();
            WLog.i(TAG, "registerDevice ActivateDeviceSyncStep Success");
            DevicesManager.saveDeviceRegisterInfo(productCode, deviceId, registerDeviceId, deviceSecret);
        } else {
            // For an already registered device, onSuccess fires immediately with the stored
            // values. The update and bind below still run, but their results are only logged.
            onRegisterListener.onSuccess(DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId), DevicesManager.getDeviceRegisterDeviceSecret(productCode, deviceId));
        }
        // The update runs on every path. Its device map is a copy with "name" set to deviceName,
        // which replaces any name the caller supplied; the first registerDevice overload sends "".
        // bizExtInfo is passed through unchanged.
        updateDeviceInfoSync(productCode, deviceId, bizExtInfo, new HashMap<String, Object>() {{
            if (deviceExtInfo != null) {
                putAll(deviceExtInfo);
            }
            put("name", deviceName);
        }}, new OnUpdateInfoListener() {
            @Override
            public void onError(String errorMessage) {
                WLog.e(TAG, "registerDeviceSync#updateDeviceInfoSync onError: " + errorMessage);
                // A new registration reports success whether the update fails or succeeds, so a
                // failed update never fails registration. For example, if registration succeeds
                // and the update fails, onSuccess is still called exactly once.
                if (newRegister) {
                    onRegisterListener.onSuccess(DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId), DevicesManager.getDeviceRegisterDeviceSecret(productCode, deviceId));
                }
            }

            @Override
            public void onSuccess() {
                WLog.i(TAG, "registerDeviceSync#updateDeviceInfoSync onSuccess.");
                if (newRegister) {
                    onRegisterListener.onSuccess(DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId), DevicesManager.getDeviceRegisterDeviceSecret(productCode, deviceId));
                }
            }
        });
        // The bind result only goes to the log. By now the register listener has normally already
        // been told of success.
        if (!StringUtil.isNull(parentDeviceId)) {
            bindParentDeviceSync(productCode, deviceId, parentDeviceId, new OnUpdateInfoListener() {
                @Override
                public void onError(String errorMessage) {
                    WLog.e(TAG, "registerDeviceSync#bindParentDeviceSync onError: " + errorMessage);
                }

                @Override
                public void onSuccess() {
                    WLog.i(TAG, "registerDeviceSync#bindParentDeviceSync onSuccess.");
                }
            });
        }
    }

    private void registerDeviceSync(final String productCode,
                                    final String deviceId,
                                    final String deviceName,
                                    final String parentDeviceId,
                                    final Map<String, Object> bizExtInfo,
                                    final Map<String, Object> deviceExtInfo,
                                    final OnRegisterListener onRegisterListener) {
        // The empty token prefix means ids generated for sub devices have no prefix.
        registerDeviceSync(productCode, deviceId, "", deviceName, parentDeviceId, bizExtInfo, deviceExtInfo, onRegisterListener);
    }

    private void registerSubDeviceInternal(final String productCode,
                                           final String subDeviceId,
                                           final String subDeviceName,
                                           final String parentDeviceId,
                                           final Map<String, Object> bizExtInfo,
                                           final Map<String, Object> deviceExtInfo,
                                           final OnRegisterListener onRegisterListener) {
        registerDeviceSync(productCode, subDeviceId, subDeviceName, parentDeviceId, bizExtInfo, deviceExtInfo, onRegisterListener);
    }

    /**
     * Re-reads local storage instead of trusting the caller. The step receives the generated
     * register id, not the raw device id.
     */
    private void updateDeviceInfoSync(final String productCode,
                                      final String deviceId,
                                      final Map<String, Object> bizExtInfo,
                                      final Map<String, Object> deviceExtInfo,
                                      final OnUpdateInfoListener onUpdateInfoListener) {
        boolean deviceIsRegistered = DevicesManager.deviceIsRegistered(productCode, deviceId);
        if (!deviceIsRegistered) {
            WLog.e(TAG, "Device not registered");
            onUpdateInfoListener.onError("Device not registered");
            return;
        }
        String registerDeviceId = DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId);
        UpdateDeviceInfoSyncStep step = new UpdateDeviceInfoSyncStep(registerDeviceId, productCode, bizExtInfo, deviceExtInfo);
        NRPFResult result = step.run();
        if (!result.isSuccess()) {
            String errorMessage = "UpdateDeviceInfoSyncStep error: " + result.getError();
            WLog.e(TAG, errorMessage);
            onUpdateInfoListener.onError(errorMessage);
            return;
        }
        onUpdateInfoListener.onSuccess();
    }

    /**
     * Follows the same check-then-step pattern as updateDeviceInfoSync. The registered child's
     * generated id and the raw parentDeviceId are sent together.
     */
    private void bindParentDeviceSync(final String productCode,
                                      final String deviceId,
                                      final String parentDeviceId,
                                      final OnUpdateInfoListener onBindParentDeviceListener) {
        boolean deviceIsRegistered = DevicesManager.deviceIsRegistered(productCode, deviceId);
        if (!deviceIsRegistered) {
            WLog.e(TAG, "Device not registered");
            onBindParentDeviceListener.onError("Device not registered");
            return;
        }
        String registerDeviceId = DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId);
        BindParentDeviceSyncStep step = new BindParentDeviceSyncStep(registerDeviceId, productCode, parentDeviceId);
        NRPFResult result = step.run();
        if (!result.isSuccess()) {
            String errorMessage = "BindParentDeviceSyncStep error: " + result.getError();
            WLog.e(TAG, errorMessage);
            onBindParentDeviceListener.onError(errorMessage);
            return;
        }
        onBindParentDeviceListener.onSuccess();
    }

}
