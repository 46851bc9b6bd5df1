package com.milavan.cabinet.mqtt;

/** Told how an MQTT action (connect, publish) ended. */
public interface MqttActionCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
