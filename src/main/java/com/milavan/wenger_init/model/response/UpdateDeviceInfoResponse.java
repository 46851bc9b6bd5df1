package com.milavan.wenger_init.model.response;

/** The platform's answer to a device information update. */
public class UpdateDeviceInfoResponse {
    public boolean result;
}
