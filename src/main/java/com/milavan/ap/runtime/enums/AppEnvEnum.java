/*
 * Maps the app environment strings "online", "pre" and "test" to constants, falling back to
 * ONLINE.
 */
package com.milavan.ap.runtime.enums;

/**
 * 应用端环境
 *
 *
 */
public enum AppEnvEnum {

    ONLINE("online"),
    PRE("pre"),
    TEST("test"),
    ;

    private final String value;

    AppEnvEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static AppEnvEnum get(String value) {
        for (AppEnvEnum appEnvEnum : values()) {
            if (appEnvEnum.getValue().equals(value)) {
                return appEnvEnum;
            }
        }

        // Matching is exact and case-sensitive, so "PRE", null or any unknown value returns
        // ONLINE.
        return ONLINE;
    }
}
