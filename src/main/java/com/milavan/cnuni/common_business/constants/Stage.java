/*
 * Maps three environment names to constants. get checks the values in order with a case-sensitive
 * match.
 */
package com.milavan.cnuni.common_business.constants;

public enum Stage {
    ONLINE("online"), PRE("pre"), TEST("test");

    private String value;

    Stage(String value) {
        this.value = value;
    }

    /**
     * Example: get("pre") returns PRE, while "PRE", unknown text or null each return null.
     */
    public static Stage get(String value) {
        for (Stage stage : Stage.values()) {
            if (stage.value.equals(value)) {
                return stage;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
};
