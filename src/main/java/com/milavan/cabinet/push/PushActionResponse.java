package com.milavan.cabinet.push;

/** A command pushed to the device: its request id, its action and its data as the observer's type. */
public class PushActionResponse<T> {
    private final String requestId;
    private final String action;
    private final T data;

    public PushActionResponse(String requestId, String action, T data) {
        this.requestId = requestId;
        this.action = action;
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
