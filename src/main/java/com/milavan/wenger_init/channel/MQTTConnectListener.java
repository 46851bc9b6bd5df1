package com.milavan.wenger_init.channel;

/** Told, with a readable message, when a broker connection comes up or goes down. */
public interface MQTTConnectListener {
    void onConnected(String message);

    void onDisConnected(String message);
}
