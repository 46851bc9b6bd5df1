/*
 * Maps the H5 environment strings "online", "pre" and "test" to constants, falling back to ONLINE.
 */
package com.milavan.ap.runtime.enums;

/**
 * h5环境
 */
public enum H5EnvEnum {

    ONLINE("online"),
    PRE("pre"),
    TEST("test"),
    ;

    private final String value;

    H5EnvEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static H5EnvEnum get(String value) {
        for (H5EnvEnum appEnvEnum : values()) {
            if (appEnvEnum.getValue().equals(value)) {
                return appEnvEnum;
            }
        }

        // A null, differently cased or unknown value such as "Test" returns ONLINE instead of
        // failing.
        return ONLINE;
    }
}
