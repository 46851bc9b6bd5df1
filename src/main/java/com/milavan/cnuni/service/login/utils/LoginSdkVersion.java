/*
 * Names the two supported login SDK lines, each paired with the label that getValue returns.
 */
package com.milavan.cnuni.service.login.utils;

public enum LoginSdkVersion {
    /**
     * 2.x版本
     */
    V_2_x("2.x"),
    /**
     * 6.x版本
     */
    V_6_x("6.x"),
    ;

    private String value;

    LoginSdkVersion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
