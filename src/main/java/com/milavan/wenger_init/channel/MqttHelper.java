/*
 * Process-wide holder for two MqttManager connections, one to an Aliyun IoT endpoint and one to a
 * second TLS endpoint labelled "Nimbus". init must run before connect, disconnect, isConnected or
 * the manager getters, because until then both manager fields are null and those calls would throw
 * NullPointerException. init routes MQTT and push library logging to WLog and starts PushManager
 * with its message cache. It then builds each manager from the device id, a server URI and a root
 * certificate read from assets, sets its keep-alive and a connection-lost callback, and adds it to
 * PushManager. Connection loss on either link goes to the one shared listener, with a prefix
 * naming which link dropped.
 */
package com.milavan.wenger_init.channel;

import android.content.Context;

import com.milavan.cabinet.mqtt.MqttActionCallback;
import com.milavan.cabinet.mqtt.MqttConnectionLostCallback;
import com.milavan.cabinet.mqtt.MqttLogUtils;
import com.milavan.cabinet.mqtt.MqttLogger;
import com.milavan.cabinet.mqtt.MqttManager;
import com.milavan.cabinet.push.PushLogUtils;
import com.milavan.cabinet.push.PushLogger;
import com.milavan.cabinet.push.PushManager;
import com.milavan.wenger_base.log.WLog;

import java.io.IOException;
import java.io.InputStream;

import app.util.DeviceUtils;

public class MqttHelper
{
    private static final String TAG = "MqttHelper";
    /**
     * Created once when the class loads; the private constructor keeps this the only instance.
     */
    private static final MqttHelper mMqttHelper = new MqttHelper();
    /**
     * Shared by both connection-lost callbacks; while it is null a dropped link is only logged.
     */
    private MQTTConnectListener mqttConnectListener;
    private MqttManager mMqttManagerAliyun;
    private MqttManager mMqttManagerMilavan;
    
    private MqttHelper() {
    }
    
    public static MqttHelper getInstance() {
        return MqttHelper.mMqttHelper;
    }
    
    /**
     * Passes the device name, secret and callback straight to the Aliyun manager, which must
     * already have been built by init.
     */
    public void connectToAliyun(final String deviceName, final String deviceSecret, final MqttActionCallback mqttActionCallback) {
        this.mMqttManagerAliyun.connect(deviceName, deviceSecret, mqttActionCallback);
    }
    
    public void connectToMilavan(final String deviceName, final String deviceSecret, final MqttActionCallback mqttActionCallback) {
        this.mMqttManagerMilavan.connect(deviceName, deviceSecret, mqttActionCallback);
    }
    
    public void disconnectAliyun() {
        this.mMqttManagerAliyun.disconnect();
    }
    
    public void disconnectMilavan() {
        this.mMqttManagerMilavan.disconnect();
    }
    
    public MQTTConnectListener getMqttConnectListener() {
        return this.mqttConnectListener;
    }
    
    public MqttManager getMqttManagerAliyun() {
        return this.mMqttManagerAliyun;
    }
    
    public MqttManager getMqttManagerMilavan() {
        return this.mMqttManagerMilavan;
    }
    
    public void init(final Context context) {
        MqttLogUtils.setLogger(new MqttLogger() {

            public void d(String tag, String msg) {
                WLog.d(tag, msg);
            }

            public void e(String tag, String msg) {
                WLog.e(tag, msg);
            }

            public void i(String tag, String msg) {
                WLog.i(tag, msg);
            }

            public void v(String tag, String msg) {
                WLog.v(tag, msg);
            }

            public void w(String tag, String msg) {
                WLog.w(tag, msg);
            }
        });
        // Debug output is switched on unconditionally for the MQTT library, and for the push
        // library just below.
        MqttLogUtils.setDebug(true);
        PushLogUtils.setLogger(new PushLogger() {

            public void d(String tag, String msg) {
                WLog.d(tag, msg);
            }

            public void e(String tag, String msg) {
                WLog.e(tag, msg);
            }

            public void i(String tag, String msg) {
                WLog.i(tag, msg);
            }

            public void v(String tag, String msg) {
                WLog.v(tag, msg);
            }

            public void w(String tag, String msg) {
                WLog.w(tag, msg);
            }
        });
        PushLogUtils.setDebug(true);
        // PushManager is initialised here, before either addMqttManager call further down hands it
        // a connection.
        PushManager.getInstance().init(context, "push_message_cache.db");
        // Each endpoint is built in its own try block, so an IOException while opening the Aliyun
        // certificate only prints a stack trace and the second endpoint is still set up; the
        // failed manager field stays null.
        try {
            InputStream inputStream;

            // Both managers get the same client device id from DeviceUtils.
            final String deviceId = DeviceUtils.getDeviceId(context);
            final String serverUri = "ssl://" + "YOUR_PRODUCT_KEY" + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
            inputStream = context.getAssets().open("mqtt/aliyun_mqtt_root.crt");
            this.mMqttManagerAliyun = new MqttManager("YOUR_PRODUCT_KEY", deviceId, serverUri, inputStream, "阿里云");
            // Aliyun link uses a keep-alive of 120, twice the 60 set on the second link below.
            this.mMqttManagerAliyun.setKeepAliveInterval(120);
            this.mMqttManagerAliyun.setConnectionLostCallback(new MqttConnectionLostCallback() {
                @Override
                public void onDisconnect(final int code, final String message) {
                    WLog.i("MqttHelper", "mqtt connectionLost:" + code + ":" + message);
                    // Read at the moment the link drops, so a listener set after init is still
                    // notified.
                    if (MqttHelper.this.mqttConnectListener != null) {
                        MqttHelper.this.mqttConnectListener.onDisConnected("阿里云ConnectionLost: " + code + ":" + message);
                    }
                }
            });
            // The certificate stream is closed after the manager has been built and its callback
            // set, and before it is added to PushManager.
            inputStream.close();
            PushManager.getInstance().addMqttManager(this.mMqttManagerAliyun);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            final String deviceId = DeviceUtils.getDeviceId(context);
            // Second endpoint follows the same steps as the first, with its own URI, certificate
            // asset and label.
            final String serverUri = "ssl://iot-mqtt-tls.example:443";
            final InputStream inputStream = context.getAssets().open("mqtt/milavan_mqtt_root.crt");
            this.mMqttManagerMilavan = new MqttManager("YOUR_PRODUCT_KEY", deviceId, serverUri, inputStream, "Nimbus");
            this.mMqttManagerMilavan.setKeepAliveInterval(60);
            this.mMqttManagerMilavan.setConnectionLostCallback(new MqttConnectionLostCallback() {
                @Override
                public void onDisconnect(final int code, final String message) {
                    WLog.i("MqttHelper", "mqtt connectionLost:" + code + ":" + message);
                    if (MqttHelper.this.mqttConnectListener != null) {
                        // The "NimbusConnectionLost" prefix lets the listener tell this link's
                        // drop apart from the Aliyun one.
                        MqttHelper.this.mqttConnectListener.onDisConnected("NimbusConnectionLost: " + code + ":" + message);
                    }
                }
            });
            inputStream.close();
            PushManager.getInstance().addMqttManager(this.mMqttManagerMilavan);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * True when at least one link is up, for example Aliyun down but the second link connected;
     * throws if init has not built both managers.
     */
    public boolean isConnected() {
        return this.mMqttManagerAliyun.isConnected() || this.mMqttManagerMilavan.isConnected();
    }
    
    /**
     * Replaces any earlier listener; only one is held at a time, and it serves both links.
     */
    public void setMQTTConnectListener(final MQTTConnectListener mqttConnectListener) {
        this.mqttConnectListener = mqttConnectListener;
    }
}
