/*
 * Contract that supplies device identity and product traits to WBasic; only isCrossBorderApp has a
 * default, which returns false.
 */
package com.milavan.wenger_base.basic;

/**
 * 获取唯一识别码提供商接口
 *
 */
public interface BasicProvider {

    /**
     * 获取唯一识别码
     */
    String getUniqueId();

    String getUniqueSecret();

    String getDeviceTokenPrefix();

    String getProductCode();

    /**
     * 是否跨境App
     */
    default boolean isCrossBorderApp() {
        return false;
    }
}
