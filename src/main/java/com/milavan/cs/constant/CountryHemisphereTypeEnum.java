package com.milavan.cs.constant;

public enum CountryHemisphereTypeEnum {

    /**
     * Equator is a third case beside the two hemispheres; SG uses it.
     */
    Southern,       //南半球
    Northern,       //北半球
    Equator         //赤道国家

}
