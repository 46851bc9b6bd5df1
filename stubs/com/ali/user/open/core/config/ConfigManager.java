// Stand-in for the open account SDK's settings (com.ali.user.open.core.config.ConfigManager): the app key
// indexes it signs with.
package com.ali.user.open.core.config;

public class ConfigManager {
    private static int onlineAppKeyIndex;
    private static int dailyAppKeyIndex;

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }
}
