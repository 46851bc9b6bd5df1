package com.milavan.cabinet.mqtt;

/** Receives the messages that arrive on a manager's command topic. */
public interface MqttMessageListener {
    void onMessage(MqttManager manager, String topic, String message);
}
