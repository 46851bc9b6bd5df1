package com.milavan.cnloginsdk.config;

/**
 * Region whose service agreement and privacy policy the login pages show.
 */
public enum CNProtocolRegionEnum {
    CHINA,
    INTERNATIONAL,
    RUSSIA
}
