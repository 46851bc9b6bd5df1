/*
 * Deployment stages, each tied to the lower-case string used to look it up.
 */
package com.milavan.cnuni.basic.env;

public enum Stage {
    ONLINE("online"), PRE("pre"), TEST("test");

    private String value;

    Stage(String value) {
        this.value = value;
    }

    public static Stage get(String env) {
        for (Stage line : values()) {
            if (line.value.equals(env)) {
                return line;
            }
        }

        // Matching is exact and case-sensitive, so "ONLINE", an unknown string or null all reach
        // here and return null.
        return null;
    }

    public String getValue() {
        return value;
    }
}
