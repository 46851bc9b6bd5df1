package com.milavan.cabinet.mqtt;

/** Where the MQTT channel's log lines go (the app hands in its own logger). */
public interface MqttLogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
