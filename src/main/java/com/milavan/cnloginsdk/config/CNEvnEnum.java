package com.milavan.cnloginsdk.config;

/**
 * Server environment of the login SDK, with its index (used to keep each environment's device id apart).
 */
public enum CNEvnEnum {
    ONLINE(0),
    PREPARE(1),
    DAILY(2);

    private final int idx;

    CNEvnEnum(int idx) {
        this.idx = idx;
    }

    public int getIdx() {
        return idx;
    }
}
