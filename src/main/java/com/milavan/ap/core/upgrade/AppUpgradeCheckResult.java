/*
 * Plain holder for one app upgrade check outcome: a success flag, an error code and message, a
 * new-version flag and the package details.
 */
package com.milavan.ap.core.upgrade;

import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;

public class AppUpgradeCheckResult {
    public boolean success;
    public String errCode;
    public String errMsg;
    public boolean hasNewVersion;
    public NewUpgradePackageResult result;
}
