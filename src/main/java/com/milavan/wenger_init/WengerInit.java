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

/**
 * Static entry points that forward unchanged to the push, device, register and channel managers.
 * This class holds no state of its own.
 */
public class WengerInit {
    public static final String TAG = "WengerInit";

    public static void addMessageObserver(String str, Class cls, PushActionObserver pushActionObserver) {
        PushManager.getInstance().addObserver(str, cls, pushActionObserver);
    }

    /**
     * Only the stored device secret is cleared. It takes the same two keys that deviceId and
     * deviceSecret use for lookup.
     */
    public static void clearRegisterInfo(String str, String str2) {
        DevicesManager.clearRegisterDeviceSecret(str, str2);
    }

    public static String deviceId(String str, String str2) {
        return DevicesManager.getDeviceRegisterDeviceId(str, str2);
    }

    public static String deviceSecret(String str, String str2) {
        return DevicesManager.getDeviceRegisterDeviceSecret(str, str2);
    }

    /**
     * WBasic is initialised before WInit with the same context. Keep this order.
     */
    public static void init(Context context) {
        WBasic.init(context);
        WInit.init(context);
    }

    /**
     * Three-string overload. The overload further down takes one more String and also forwards
     * everything to RegisterManager as is.
     */
    public static void registerDevice(Context context, String str, String str2, String str3, Map<String, Object> map, Map<String, Object> map2, OnRegisterListener onRegisterListener) {
        RegisterManager.getInstance().registerDevice(context, str, str2, str3, map, map2, onRegisterListener);
    }

    public static void registerSubDevice(Context context, String str, String str2, String str3, String str4, Map<String, Object> map, Map<String, Object> map2, OnRegisterListener onRegisterListener) {
        RegisterManager.getInstance().registerSubDevice(context, str, str2, str3, str4, map, map2, onRegisterListener);
    }

    /**
     * The first argument is the product code and the second the device id, the same order the
     * devops screen passes them in.
     */
    public static void startConnect(String str, String str2, MQTTConnectListener mQTTConnectListener) {
        ChannelManager.getInstance().connect(str, str2, mQTTConnectListener);
    }

    public static void updateDeviceInfo(Context context, String str, String str2, Map<String, Object> map, Map<String, Object> map2, OnUpdateInfoListener onUpdateInfoListener) {
        RegisterManager.getInstance().updateDeviceInfo(context, str, str2, map, map2, onUpdateInfoListener);
    }

    public static void registerDevice(Context context, String str, String str2, String str3, String str4, Map<String, Object> map, Map<String, Object> map2, OnRegisterListener onRegisterListener) {
        RegisterManager.getInstance().registerDevice(context, str, str2, str3, str4, map, map2, onRegisterListener);
    }
}
