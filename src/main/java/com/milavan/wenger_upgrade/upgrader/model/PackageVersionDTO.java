package com.milavan.wenger_upgrade.upgrader.model;

/** The newest published package and whether this device's version is older. */
public class PackageVersionDTO {
    public boolean needUpgrade;
    public AppPackageInfo iotAppPackageInfo;
}
