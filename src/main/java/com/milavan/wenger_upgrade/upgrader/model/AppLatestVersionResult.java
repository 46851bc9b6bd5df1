package com.milavan.wenger_upgrade.upgrader.model;

/** The latest package of an app, and the upgrade plan that targets this device, if any. */
public class AppLatestVersionResult {
    public PackageVersionDTO packageVersionDTO;
    public AppUpgradeFlowDTO appUpgradeFlowDTO;
}
