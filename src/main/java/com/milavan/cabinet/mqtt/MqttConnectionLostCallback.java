package com.milavan.cabinet.mqtt;

/** Told when an established MQTT connection drops, with the client's reason code and message. */
public interface MqttConnectionLostCallback {
    void onDisconnect(int code, String message);
}
