package com.milavan.cabinet.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * One MQTT connection to one broker (Eclipse Paho). The device signs in with its registered name
 * and secret (HmacSHA1 through MqttSignHelper), listens on its command topic and publishes answers
 * on its update topic. The broker address can be pointed elsewhere (e.g. this machine) with the
 * system property {@value #SERVER_PROPERTY}.
 */
public class MqttManager {
    public static final String SERVER_PROPERTY = "cabinet.mqtt.server";
    private static final String TAG = "MqttManager";

    private final String productKey;
    private final String deviceId;
    private final String serverUri;
    private final byte[] caCert;
    private final String label;
    private int keepAliveInterval = 60;
    private String deviceName;
    private MqttAsyncClient client;
    private MqttConnectionLostCallback connectionLostCallback;
    private MqttMessageListener messageListener;

    /** The CA certificate stream is read here in full; the caller closes it. */
    public MqttManager(String productKey, String deviceId, String serverUri, InputStream caCert, String label) throws IOException {
        this.productKey = productKey;
        this.deviceId = deviceId;
        this.serverUri = serverUri;
        this.label = label;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (caCert != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = caCert.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        this.caCert = out.toByteArray();
    }

    public String getLabel() {
        return label;
    }

    public void setKeepAliveInterval(int seconds) {
        this.keepAliveInterval = seconds;
    }

    public void setConnectionLostCallback(MqttConnectionLostCallback callback) {
        this.connectionLostCallback = callback;
    }

    public void setMessageListener(MqttMessageListener listener) {
        this.messageListener = listener;
    }

    public String getServerUri() {
        String configured = System.getProperty(SERVER_PROPERTY);
        return configured == null || configured.isEmpty() ? serverUri : configured;
    }

    public String getCommandTopic() {
        return "/" + productKey + "/" + deviceName + "/user/get";
    }

    public String getReplyTopic() {
        return "/" + productKey + "/" + deviceName + "/user/update";
    }

    /** Connects as the registered device and subscribes to its command topic. */
    public synchronized void connect(String deviceName, String deviceSecret, final MqttActionCallback callback) {
        this.deviceName = deviceName;
        String uri = getServerUri();
        try {
            disconnect();
            String timestamp = String.valueOf(System.currentTimeMillis());
            Map<String, String> params = new HashMap<>();
            params.put("productKey", productKey);
            params.put("deviceName", deviceName);
            params.put("clientId", deviceId);
            params.put("timestamp", timestamp);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setKeepAliveInterval(keepAliveInterval);
            options.setUserName(deviceName + "&" + productKey);
            options.setPassword(MqttSignHelper.sign(params, deviceSecret == null ? "" : deviceSecret, "HmacSHA1").toCharArray());
            if (uri.startsWith("ssl://")) {
                options.setSocketFactory(socketFactory());
            }
            client = new MqttAsyncClient(uri, deviceId + "|securemode=2,signmethod=hmacsha1,timestamp=" + timestamp + "|",
                    new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    int code = cause instanceof MqttException ? ((MqttException) cause).getReasonCode() : -1;
                    MqttLogUtils.e(TAG, label + " connection lost: " + cause);
                    if (connectionLostCallback != null) {
                        connectionLostCallback.onDisconnect(code, String.valueOf(cause == null ? null : cause.getMessage()));
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                    MqttLogUtils.d(TAG, label + " message on " + topic + ": " + payload);
                    if (messageListener != null) {
                        messageListener.onMessage(MqttManager.this, topic, payload);
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttLogUtils.i(TAG, label + " connecting to " + uri);
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    try {
                        client.subscribe(getCommandTopic(), 1);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (MqttException e) {
                        fail(callback, e);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    fail(callback, e);
                }
            });
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    public synchronized void publish(MqttRequest request, final MqttActionCallback callback) {
        if (!isConnected()) {
            fail(callback, new IllegalStateException(label + " not connected"));
            return;
        }
        try {
            client.publish(request.getTopic(), request.getMessage().getBytes(StandardCharsets.UTF_8), request.getQos(), false,
                    null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken token) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable e) {
                            fail(callback, e);
                        }
                    });
        } catch (MqttException e) {
            fail(callback, e);
        }
    }

    public synchronized void disconnect() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion(3000);
            }
            client.close(true);
        } catch (MqttException e) {
            MqttLogUtils.e(TAG, label + " disconnect: " + e);
        }
        client = null;
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    private void fail(MqttActionCallback callback, Throwable e) {
        int code = e instanceof MqttException ? ((MqttException) e).getReasonCode() : -1;
        MqttLogUtils.e(TAG, label + " failed: " + e);
        if (callback != null) {
            callback.onFailure(code, String.valueOf(e));
        }
    }

    /** Trusts the certificates that came with the manager, or the platform's if there were none. */
    private SSLSocketFactory socketFactory() throws Exception {
        if (caCert.length == 0) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        int i = 0;
        for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(caCert))) {
            store.setCertificateEntry("ca" + i++, cert);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
