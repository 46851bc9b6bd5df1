package com.milavan.cabinet.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cabinet.mqtt.MqttManager;
import com.milavan.cabinet.mqtt.MqttMessageListener;
import com.milavan.cabinet.mqtt.MqttRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches the commands that arrive over the MQTT managers to the observer of their action, and
 * publishes the observer's answer on the same manager. Answers are kept by request id, so a
 * command delivered twice is answered again from the store without running its observer twice.
 * A command is JSON: {"requestId", "action", "data"}; an answer adds "success" and its own "data".
 */
public class PushManager implements MqttMessageListener {
    private static final String TAG = "PushManager";
    private static final PushManager sInstance = new PushManager();

    private final List<MqttManager> mqttManagers = new CopyOnWriteArrayList<>();
    private final Map<String, Observer> observers = new ConcurrentHashMap<>();
    private PushPersistence persistence;

    private static class Observer {
        final Class cls;
        final PushActionObserver observer;

        Observer(Class cls, PushActionObserver observer) {
            this.cls = cls;
            this.observer = observer;
        }
    }

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    /** Opens the store of answers (an SQLite file of that name); a second call keeps the first store. */
    public synchronized void init(Context context, String storeName) {
        if (persistence != null) {
            return;
        }
        PushPersistence store = new PushDatabasePersistence(context.getApplicationContext(), storeName);
        try {
            store.open();
            persistence = store;
        } catch (PushPersistenceException e) {
            PushLogUtils.e(TAG, "open " + storeName + ": " + e.getMessage());
        }
    }

    public void addMqttManager(MqttManager manager) {
        if (manager != null && !mqttManagers.contains(manager)) {
            mqttManagers.add(manager);
            manager.setMessageListener(this);
        }
    }

    public void addObserver(String action, Class cls, PushActionObserver observer) {
        observers.put(action, new Observer(cls, observer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(MqttManager manager, String topic, String message) {
        JSONObject command;
        try {
            command = JSON.parseObject(message);
        } catch (Exception e) {
            PushLogUtils.e(TAG, "not a command: " + message);
            return;
        }
        if (command == null) {
            return;
        }
        String requestId = command.getString("requestId");
        String action = command.getString("action");
        if (persistence != null && persistence.containsKey(requestId)) {
            PushLogUtils.i(TAG, "answered before: " + requestId);
            manager.publish(persistence.get(requestId), null);
            return;
        }
        Observer entry = action == null ? null : observers.get(action);
        if (entry == null) {
            PushLogUtils.e(TAG, "no observer for action " + action);
            return;
        }
        Object data = entry.cls == null || entry.cls == Void.class || !command.containsKey("data")
                ? null : command.getObject("data", entry.cls);
        PushActionRequest answer = entry.observer.onReceiveMessage(new PushActionResponse(requestId, action, data));
        if (answer == null) {
            return;
        }
        JSONObject reply = new JSONObject();
        reply.put("requestId", requestId);
        reply.put("action", action);
        reply.put("success", answer.isSuccess());
        reply.put("data", answer.getData());
        MqttRequest request = MqttRequest.newBuilder()
                .setTopic(manager.getReplyTopic())
                .setMessage(reply.toJSONString())
                .setQos(1)
                .setRespTime(System.currentTimeMillis())
                .build();
        if (persistence != null && requestId != null) {
            persistence.put(requestId, request);
        }
        manager.publish(request, null);
    }
}
