/*
 * Reports the CPU architecture from the "os.arch" system property, logging and returning null if
 * reading it throws.
 */
package com.milavan.cs.utils;

import com.milavan.cnuni.adaptor.log.CLog;

/**
 * 设备相关信息获取类
 */
public class DeviceUtils {

    private final static String TAG = "DeviceUtils";


    /**
     * 获取设备CPU的架构
     */
    public static String getDeviceCpuArchitecture() {
        try {
            return System.getProperty("os.arch");
        } catch (Exception e) {
            CLog.e(TAG, "getDeviceCpuArchitecture", e);
        }
        return null;
    }


}
