/*
 * Tracking plugin that registers a single instance both as an analytics plugin and as a
 * page-change listener.
 */
package app.util;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

public class UTTrackPlugin extends TrackPluginBase {
    @Override
    public String getPluginName() {
        return "Yixiu";
    }

    @Override
    public String getPluginTag() {
        return "TrackUTPluginV2";
    }

    public static boolean registerPlugin2() {
        // Any Throwable during registration is logged and turned into false. If the failure comes
        // after the first registration, the plugin stays registered with analytics but does not
        // listen to page changes.
        try {
            UTTrackPlugin plugin = new UTTrackPlugin();
            UTAnalytics.getInstance().registerPlugin(plugin);
            UTPageHitHelper.addPageChangerListener(plugin);
            return true;
        } catch (Throwable th) {
            TrackLogger.error("TrackUTPluginV2", "UT\u63d2\u4ef6\u6ce8\u518c\u5931\u8d25", th);
            return false;
        }
    }
}
