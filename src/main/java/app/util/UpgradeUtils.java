package app.util;

import android.app.Activity;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.ext.ExtData;
import com.milavan.wenger_upgrade.ext.ExtOTAUtils;
import com.milavan.wenger_upgrade.ext.ExtUpgradeManager;
import com.milavan.wenger_upgrade.upgrader.ICheckUpgradeCallback;

import java.util.function.Function;

/** The app's entry to the upgrade module: app upgrade checks and the H5 version config. */
public class UpgradeUtils {
    private static boolean initialized;

    /** Checks for a new app version, with the activity as the host of the upgrade dialogs. */
    public static synchronized void checkUpgrade(Activity activity, boolean manual, ICheckUpgradeCallback callback) {
        UpgraderManager manager = UpgraderManager.getInstance();
        if (!initialized) {
            WBasic.init(activity.getApplicationContext());
            manager.init(activity.getApplicationContext());
            initialized = true;
        }
        manager.setShowUpgradeDialog(activity, true);
        manager.startCheck(manual, callback);
    }

    /** The app id under which the platform delivers the H5 version config ("<app name>-H5-CONFIG"). */
    public static String h5ConfigAppId() {
        return WBasic.getAppName() + "-H5-CONFIG";
    }

    /**
     * Hands the H5 version config delivered by the upgrade platform (empty when none came yet) to
     * resolver and returns its answer; refresh first asks the platform for a newer config.
     */
    public static String resolveConfig(String currentVersion, boolean refresh, Function<String, String> resolver) {
        String appId = h5ConfigAppId();
        String raw = "";
        if (WBasic.getContext() != null) {
            if (refresh) {
                ExtUpgradeManager.getInstance().syncUpdate(appId, true);
            }
            ExtData data = ExtOTAUtils.obtainExtData(appId);
            if (data != null && data.getAppVersionRules() != null) {
                raw = data.getAppVersionRules();
            }
        }
        String resolved = resolver.apply(raw);
        return resolved == null ? currentVersion : resolved;
    }
}
