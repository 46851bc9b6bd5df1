/*
 * Holds one process-wide boolean, true by default, that other code reads and changes through
 * static accessors with no synchronization.
 */
package com.milavan.cnuni.service;

public class CnUniSettings {
    private static final String TAG = "CnUniSettings";

    private static boolean enableActivityLoadingMask = true;

    public static boolean isEnableActivityLoadingMask() {
        return enableActivityLoadingMask;
    }

    public static void setEnableActivityLoadingMask(boolean enableActivityLoadingMask) {
        CnUniSettings.enableActivityLoadingMask = enableActivityLoadingMask;
    }
}
