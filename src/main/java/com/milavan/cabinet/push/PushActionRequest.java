package com.milavan.cabinet.push;

/** The device's answer to a pushed command: whether it succeeded, and its data. */
public abstract class PushActionRequest {
    private final boolean success;

    protected PushActionRequest(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public abstract Object getData();
}
