// Stand-in for the sign-in SDK's remote switches (com.taobao.login4android.config.LoginSwitch): there
// is no config server, so every switch has its default and no device is in an A/B test group.
package com.taobao.login4android.config;

public class LoginSwitch {
    public static boolean isInABTestRegion(String key, int defaultPercent) {
        return false;
    }

    public static int getSwitch(String key, int defaultValue) {
        return defaultValue;
    }

    public static boolean getSwitch(String key, String defaultValue) {
        return Boolean.parseBoolean(defaultValue);
    }

    public static String getConfig(String key, String defaultValue) {
        return defaultValue;
    }
}
