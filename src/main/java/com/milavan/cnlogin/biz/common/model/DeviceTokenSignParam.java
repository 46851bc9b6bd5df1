package com.milavan.cnlogin.biz.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The values that a device token signs, joined in the order they were added. */
public class DeviceTokenSignParam {
    private final List<String> values = new ArrayList<>();

    private DeviceTokenSignParam add(String value) {
        values.add(value == null ? "" : value);
        return this;
    }

    public DeviceTokenSignParam addActionType(String actionType) {
        return add(actionType);
    }

    public DeviceTokenSignParam addAppKey(String appKey) {
        return add(appKey);
    }

    public DeviceTokenSignParam addAppVersion(String appVersion) {
        return add(appVersion);
    }

    public DeviceTokenSignParam addHavanaId(String havanaId) {
        return add(havanaId);
    }

    public DeviceTokenSignParam addTimestamp(String timestamp) {
        return add(timestamp);
    }

    public DeviceTokenSignParam addSDKVersion(String sdkVersion) {
        return add(sdkVersion);
    }

    public String build() {
        return TextUtils.join("&", values);
    }
}
