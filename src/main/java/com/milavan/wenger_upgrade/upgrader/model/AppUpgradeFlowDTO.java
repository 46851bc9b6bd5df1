package com.milavan.wenger_upgrade.upgrader.model;

/** An upgrade plan for this device: its id, strategy ("2" = forced) and package. */
public class AppUpgradeFlowDTO {
    public long planId;
    public String strategy;
    public AppPackageInfo iotAppPackageInfo;
}
