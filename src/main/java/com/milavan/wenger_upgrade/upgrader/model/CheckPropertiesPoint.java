package com.milavan.wenger_upgrade.upgrader.model;

/** Where a package check stands: which check failed, and why. */
public class CheckPropertiesPoint {
    public String point;
    public String reason;
}
