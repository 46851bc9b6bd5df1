/*
 * Holds one process-wide compliance switch, off until enableAppComplianceConfig sets it.
 * IOTAppConfig forwards both its setter and its getter here.
 */
package com.milavan.wenger_base.config;

public class AppComplianceConfig {
    public static final String TAG = "AppComplianceConfig";

    private static boolean enableAppComplianceConfig = false;

    public static void enableAppComplianceConfig(boolean enableAppComplianceConfig) {
        AppComplianceConfig.enableAppComplianceConfig = enableAppComplianceConfig;
    }

    // 使能合规化
    public static boolean isEnableAppComplianceConfig(){
        return AppComplianceConfig.enableAppComplianceConfig;
    }
}
