package com.milavan.cnlogin.biz.common.util.eventbus;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus between the login pages and the H5 pages they open: a listener registers
 * for a name and gets each event sent under it, on the sender's thread.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void registerEventListener(String name, EventListener listener) {
        if (TextUtils.isEmpty(name) || listener == null) {
            return;
        }
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Sends an event without values. */
    public void sendEvent(String name) {
        sendEvent(new Event(name));
    }

    public void sendEvent(Event event) {
        if (event == null || TextUtils.isEmpty(event.name)) {
            return;
        }
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.name);
            if (list == null || list.isEmpty()) {
                return;
            }
            // listeners may unregister themselves while being called
            copy = new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
