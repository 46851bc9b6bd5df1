/*
 * Fallback identity that WBasic uses until another provider is set. The ID comes from DeviceUtil,
 * the secret and token prefix are empty, and the product code is a fixed string.
 */
package com.milavan.wenger_base.basic;

import com.milavan.wenger_base.utils.DeviceUtil;

/**
 * 默认唯一识别码提供商
 */
public class DefaultProvider implements BasicProvider
{
    @Override
    public String getUniqueId() {
        return DeviceUtil.getDeviceID();
    }

    @Override
    public String getUniqueSecret() {
        return "";
    }

    @Override
    public String getDeviceTokenPrefix() {
        return "";
    }

    @Override
    public String getProductCode() {
        return "cabinet";
    }
}
