package com.milavan.cnuni.service.language.utils;

/**
 * Hemisphere kinds used by CountryEnum. Equator is separate from both Southern and Northern.
 */
public enum CountryHemisphereTypeEnum {/*南北半球*/
    Southern,//南半球
    Northern,//北半球
    Equator,//赤道

}
