/*
 * Country codes, each with its Chinese name, plus lookups from a code string that fall back to
 * null.
 */
package com.milavan.ap.base.enums;

/**
 * 国家
 */
public enum Country {
    ES("西班牙"),
    FR("法国"),
    BE("比利时"),
    IL("以色列"),
    US("美国"),
    MX("墨西哥"),
    SG("新加坡"),
    AU("澳大利亚"),
    RU("俄罗斯"),
    HK("香港"),
    EU("欧洲"),
    UNKNOW("未知");

    private final String countryName; // 国家中文名称

    Country(String countryName) {
        this.countryName = countryName;
    }

    /**
     * 根据国家简称获取国家枚举
     */
    public static Country fromCode(String code) {
        // Null or unmatched codes give null, not UNKNOW. Input is trimmed and upper-cased, so " fr
        // " gives FR.
        if (code == null) return null;
        try {
            return Country.valueOf(code.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            // 未匹配到枚举
            return null;
        }
    }

    /**
     * 根据国家简称获取国家中文名称
     */
    public static String getCountryNameByCode(String code) {
        Country country = fromCode(code);
        return country != null ? country.getCountryName() : null;
    }

    /**
     * 获取国家中文名称
     */
    public String getCountryName() {
        return countryName;
    }

    @Override
    public String toString() {
        // For example, FR prints as its code, a hyphen and its Chinese name.
        return this.name() + " - " + countryName; // 显示代码 + 名称
    }

}
