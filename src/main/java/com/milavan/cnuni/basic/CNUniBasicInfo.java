/*
 * Holds the app process name in a static field, null until setAppProcess is called.
 */
package com.milavan.cnuni.basic;

public class CNUniBasicInfo {

    private static String AppProcess = null;

    public static String getAppProcess() {
        return AppProcess;
    }

    public static void setAppProcess(String appProcess) {
        AppProcess = appProcess;
    }

}
