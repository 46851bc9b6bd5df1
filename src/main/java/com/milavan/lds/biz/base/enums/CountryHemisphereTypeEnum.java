package com.milavan.lds.biz.base.enums;

/**
 * @Desc 半球的枚举
 */
public enum CountryHemisphereTypeEnum {
    // 南半球
    Southern,
    // 北半球
    Northern,
    // 赤道
    Equator
}
