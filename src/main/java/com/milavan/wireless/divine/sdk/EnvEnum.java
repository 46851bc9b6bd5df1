/*
 * Names three deployment environments, each with a lowercase mode string that getEnvMode reads and
 * setEnvMode replaces.
 */
package com.milavan.wireless.divine.sdk;

public enum EnvEnum {
    ONLINE("online"),
    PREPARE("prepare"),
    DAILY("daily");

    private String envMode;

    EnvEnum(String envMode){
        this.envMode = envMode;
    }

    public String getEnvMode() {
        return envMode;
    }

    public void setEnvMode(String envMode) {
        this.envMode = envMode;
    }
}
