/*
 * Provides one shared instance that turns a numeric update type into a new update strategy object,
 * plus static helpers that write OTA-prefixed messages to the error or info log.
 */
package com.milavan.wenger_upgrade.upgrader;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.upgrader.model.CheckPropertiesPoint;
import com.milavan.wenger_upgrade.upgrader.strategy.CleanUpdateStrategy;
import com.milavan.wenger_upgrade.upgrader.strategy.ConditionalForceUpdateStrategy;
import com.milavan.wenger_upgrade.upgrader.strategy.ForceAndCleanUpdateStrategy;
import com.milavan.wenger_upgrade.upgrader.strategy.ForceUpdateStrategy;
import com.milavan.wenger_upgrade.upgrader.strategy.SilenceUpdateStrategy;
import com.milavan.wenger_upgrade.upgrader.strategy.UpdateStrategy;

public class OTAUpdateManager {

    private static final String TAG = "OTAUpdateManager";

    private static OTAUpdateManager INSTANCE = new OTAUpdateManager();

    public static OTAUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prefixes msg with "OTAUpdate:" so upgrade traces share one searchable marker; updateTrackI
     * below does the same at info level.
     */
    public static void updateTrackE (String tag, String msg) {
        WLog.e(tag, "OTAUpdate:" + msg);
    }

    public static void updateTrackI (String tag, String msg) {
        WLog.i(tag, "OTAUpdate:" + msg);
    }

    public boolean checkProperties(CheckPropertiesPoint checkPropertiesPoint) {
        return true;
    }

    public boolean checkVersion(String deviceProductCode, String deviceVersion, CheckPropertiesPoint checkPropertiesPoint) {
        return true;
    }

    public boolean checkMD5(String packageMD5, String deviceDir, String targetFile, CheckPropertiesPoint checkVerPoint) {
        return true;
    }


    /**
     * Each call builds a fresh strategy. Only types 1, 2, 3, 4 and 6 are mapped; anything else,
     * including 5, returns null, so callers must check for null before use.
     */
    public UpdateStrategy getUpdateStrategy(int updateType) {

        switch (updateType) {
            case 1:
                return new SilenceUpdateStrategy();
            case 2:
                return new ForceUpdateStrategy();
            case 3:
                return new CleanUpdateStrategy();
            case 4:
                return new ForceAndCleanUpdateStrategy();
            case 6:
                return new ConditionalForceUpdateStrategy();
            default:
                return null;
        }
    }
}
