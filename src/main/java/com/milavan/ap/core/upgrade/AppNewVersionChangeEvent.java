/*
 * Plain event holding a new-version flag and the upgrade check result behind it; the two-argument
 * constructor fills both public fields, while the empty one leaves them at their defaults.
 */
package com.milavan.ap.core.upgrade;

public class AppNewVersionChangeEvent {
    public boolean hasNewVersion;
    public AppUpgradeCheckResult appUpgradeCheckResult;

    public AppNewVersionChangeEvent() {
    }

    public AppNewVersionChangeEvent(boolean hasNewVersion, AppUpgradeCheckResult appUpgradeCheckResult) {
        this.hasNewVersion = hasNewVersion;
        this.appUpgradeCheckResult = appUpgradeCheckResult;
    }
}
