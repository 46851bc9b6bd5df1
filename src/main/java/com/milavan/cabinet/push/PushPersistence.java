package com.milavan.cabinet.push;

import com.milavan.cabinet.mqtt.MqttRequest;

import java.util.Set;

/** The answers already sent, keyed by the request id of the command they answer. */
public interface PushPersistence {
    void open() throws PushPersistenceException;

    void close() throws PushPersistenceException;

    void clear();

    /** Drops the answers older than the given age in milliseconds. */
    void clearBefore(long respTime);

    void clearEarliest(int num);

    boolean containsKey(String requestId);

    MqttRequest get(String requestId);

    Set<String> keys();

    MqttRequest put(String requestId, MqttRequest request);

    MqttRequest putIfAbsent(String requestId, MqttRequest request);

    void remove(String requestId);

    int size();
}
