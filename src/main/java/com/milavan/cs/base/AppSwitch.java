package com.milavan.cs.base;

/**
 * Debug switches that the mock screen sets at run time. A null interval means the caller's
 * default.
 */
public class AppSwitch {
    public static Long TIME_REFRESH_ACCESS_CREDENTIAL = null;
    public static Long SLS_UPLOAD_TIME_INTERVAL = null;
    public static boolean waitForUploadTaskToServer = false;
    public static boolean autoCollectionParcels = false;
}
