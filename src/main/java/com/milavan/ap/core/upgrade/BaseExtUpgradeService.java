/*
 * Keeps the extension update-check interval in a static field, which is -1 until set, and forwards
 * each new value to ExtUpgradeManager; H5UpgradeService inherits these static accessors.
 */
package com.milavan.ap.core.upgrade;

import com.milavan.wenger_upgrade.ext.ExtUpgradeManager;

public class BaseExtUpgradeService {

    private static volatile long extUpdateCheckIntervalTime = -1L;

    public static long getExtUpdateCheckIntervalTime() {
        return extUpdateCheckIntervalTime;
    }

    public static void setExtUpdateCheckIntervalTime(long extUpdateCheckIntervalTime) {
        BaseExtUpgradeService.extUpdateCheckIntervalTime = extUpdateCheckIntervalTime;
        ExtUpgradeManager.getInstance().setUpdateTimeInterval(extUpdateCheckIntervalTime);
    }

}
