/*
 * Static entry point with no state of its own, handing each call to a single collaborator. init
 * sets up WBasic and then WInit. Device and sub-device registration and info updates go to the
 * RegisterManager singleton, and stored register ids and secrets are read or cleared through
 * DevicesManager. startConnect goes to ChannelManager, and message observers are added to
 * PushManager.
 */
package com.milavan.wenger_init;

import android.content.Context;

import com.milavan.cabinet.push.PushActionObserver;
import com.milavan.cabinet.push.PushManager;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_init.channel.ChannelManager;
import com.milavan.wenger_init.channel.MQTTConnectListener;
import com.milavan.wenger_init.manager.DevicesManager;
import com.milavan.wenger_init.manager.OnRegisterListener;
import com.milavan.wenger_init.manager.OnUpdateInfoListener;
import com.milavan.wenger_init.manager.RegisterManager;

import java.util.Map;

public class WengerInit {
    public static final String TAG = "WengerInit";

    /**
     * Registers an observer for one push action name, with cls passed on as the payload type;
     * RegisterActivity, for example, uses "DEVICE_REBOOT" with Void.class.
     */
    public static void addMessageObserver(String action, Class cls, PushActionObserver pushActionObserver) {
        PushManager.getInstance().addObserver(action, cls, pushActionObserver);
    }

    /**
     * Clears the stored register secret kept for this product code and device id pair.
     */
    public static void clearRegisterInfo(String productCode, String deviceId) {
        DevicesManager.clearRegisterDeviceSecret(productCode, deviceId);
    }

    /**
     * Returns the register id stored for this product code and device id, as kept by
     * DevicesManager.
     */
    public static String deviceId(String productCode, String deviceId) {
        return DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId);
    }

    public static String deviceSecret(String productCode, String deviceId) {
        return DevicesManager.getDeviceRegisterDeviceSecret(productCode, deviceId);
    }

    /**
     * WBasic is initialised before WInit, so anything WInit does at start-up already finds the
     * basic layer in place.
     */
    public static void init(Context context) {
        WBasic.init(context);
        WInit.init(context);
    }

    /**
     * Overload without a device name; RegisterActivity calls this one with its device id in both
     * the deviceId and deviceTokenPrefix slots.
     */
    public static void registerDevice(Context context, String productCode, String deviceId, String deviceTokenPrefix, Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo, OnRegisterListener onRegisterListener) {
        RegisterManager.getInstance().registerDevice(context, productCode, deviceId, deviceTokenPrefix, bizExtInfo, deviceExtInfo, onRegisterListener);
    }

    /**
     * Registers a child device under parentDeviceId, with its own id and name; the result comes
     * back through onRegisterListener.
     */
    public static void registerSubDevice(Context context, String productCode, String subDeviceId, String subDeviceName, String parentDeviceId, Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo, OnRegisterListener onRegisterListener) {
        RegisterManager.getInstance().registerSubDevice(context, productCode, subDeviceId, subDeviceName, parentDeviceId, bizExtInfo, deviceExtInfo, onRegisterListener);
    }

    /**
     * Opens the channel for this product code and device id, and connect and disconnect events are
     * reported to listener.
     */
    public static void startConnect(String productCode, String deviceId, MQTTConnectListener listener) {
        ChannelManager.getInstance().connect(productCode, deviceId, listener);
    }

    public static void updateDeviceInfo(Context context, String productCode, String deviceId, Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo, OnUpdateInfoListener onUpdateInfoListener) {
        RegisterManager.getInstance().updateDeviceInfo(context, productCode, deviceId, bizExtInfo, deviceExtInfo, onUpdateInfoListener);
    }

    /**
     * Overload that also carries a name for the main device, otherwise forwarded the same way as
     * the shorter registerDevice.
     */
    public static void registerDevice(Context context, String productCode, String mainDeviceId, String deviceTokenPrefix, String mainDeviceName, Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo, OnRegisterListener onRegisterListener) {
        RegisterManager.getInstance().registerDevice(context, productCode, mainDeviceId, deviceTokenPrefix, mainDeviceName, bizExtInfo, deviceExtInfo, onRegisterListener);
    }
}
