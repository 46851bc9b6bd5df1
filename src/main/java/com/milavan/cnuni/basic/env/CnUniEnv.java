package com.milavan.cnuni.basic.env;

/**
 * The server environment the app talks to; the same three lines as {@link Stage}.
 */
public enum CnUniEnv {
    ONLINE("online"), PRE("pre"), TEST("test");

    private final String value;

    CnUniEnv(String value) {
        this.value = value;
    }

    /**
     * An unknown or null env returns null.
     */
    public static CnUniEnv get(String env) {
        for (CnUniEnv item : values()) {
            if (item.value.equals(env)) {
                return item;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
