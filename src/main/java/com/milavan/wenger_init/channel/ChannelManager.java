package com.milavan.wenger_init.channel;

import com.milavan.cabinet.mqtt.MqttActionCallback;
import com.milavan.cabinet.mqtt.MqttManager;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.manager.DevicesManager;

/**
 * Opens the device's push channel: signs in to each broker of MqttHelper with the id and secret
 * that the registration stored for this product and device.
 */
public class ChannelManager {
    private static final String TAG = "ChannelManager";
    private static final ChannelManager sInstance = new ChannelManager();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return sInstance;
    }

    public void connect(String productCode, String deviceId, final MQTTConnectListener listener) {
        if (!DevicesManager.deviceIsRegistered(productCode, deviceId)) {
            WLog.e(TAG, "Device not registered");
            listener.onDisConnected("Device not registered");
            return;
        }
        String registerDeviceId = DevicesManager.getDeviceRegisterDeviceId(productCode, deviceId);
        String deviceSecret = DevicesManager.getDeviceRegisterDeviceSecret(productCode, deviceId);
        MqttHelper helper = MqttHelper.getInstance();
        helper.setMQTTConnectListener(listener);
        MqttManager[] managers = {helper.getMqttManagerAliyun(), helper.getMqttManagerMilavan()};
        if (StringUtil.isNull(registerDeviceId) || (managers[0] == null && managers[1] == null)) {
            listener.onDisConnected("MQTT channel not initialised");
            return;
        }
        for (final MqttManager manager : managers) {
            if (manager == null) {
                continue;
            }
            manager.connect(registerDeviceId, deviceSecret, new MqttActionCallback() {
                @Override
                public void onSuccess() {
                    listener.onConnected(manager.getLabel() + " connected");
                }

                @Override
                public void onFailure(int code, String message) {
                    listener.onDisConnected(manager.getLabel() + " connect failed: " + code + ":" + message);
                }
            });
        }
    }
}
