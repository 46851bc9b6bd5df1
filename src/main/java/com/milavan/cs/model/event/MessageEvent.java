package com.milavan.cs.model.event;

/**
 * A named event on the app's event bus, with an optional payload (e.g. "refreshTaskList",
 * "transferComplete", "courierTopTip").
 */
public class MessageEvent {
    private final String type;
    private final Object data;

    public MessageEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
