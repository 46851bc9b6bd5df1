package com.milavan.wenger_upgrade.process;

import com.milavan.wenger_upgrade.upgrader.model.AppPackageInfo;

/** Whether to upgrade, and to which package, as AppLatestVersionStep works it out. */
public class UpgradePackageResult {
    private boolean needUpgrade;
    private String upgradeInfo;
    private boolean force;
    private long planId;
    private AppPackageInfo packageInfo;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public AppPackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(AppPackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
