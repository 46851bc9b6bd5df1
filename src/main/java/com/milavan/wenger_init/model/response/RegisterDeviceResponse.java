package com.milavan.wenger_init.model.response;

/** The platform's answer to a registration: the device's secret for signing requests. */
public class RegisterDeviceResponse {
    private String deviceSecret;

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }
}
