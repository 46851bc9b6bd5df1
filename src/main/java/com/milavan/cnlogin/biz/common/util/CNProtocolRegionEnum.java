/*
 * Pairs each protocol region with a default language tag, such as RUSSIA with ru_RU, and names
 * CHINA as the default region.
 */
package com.milavan.cnlogin.biz.common.util;

/**
 * 协议地区枚举
 */
public enum CNProtocolRegionEnum {
    CHINA("zh_CN"), RUSSIA("ru_RU"), INTERNATIONAL("en_US"),HONGKONG("zh_TW");

    private String defaultLang;

    CNProtocolRegionEnum(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    /**
     * 默认地区：大陆
     */
    public static CNProtocolRegionEnum defaultProtocolRegion() {
        return CHINA;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

}
