/*
 * Runs two independent steps. The first turns on the IDS flag for devices listed in DeviceTypeEnum
 * whose ROM display id contains "CNROM". The second, on any such ROM, asks RomUpdateCheckHelper to
 * start the CnStore service when it reports that the service is not running.
 */
package com.milavan.cnuni.common_business.utils.ids;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnuni.common_business.utils.RomUpdateCheckHelper;

/**
 * 业务定制的打开ids服务
 */
public class OpenDeviceIdsBusinessService {

    private static final String TAG = "OpenDeviceIdsBusinessService";

    public static void openDeviceIDSService(Context context) {
        //操作一：已知设备且为CNROM版本时打开IDS服务
        if (!TextUtils.isEmpty(DeviceTypeEnum.getFunctionName(DeviceMsgUtil.getRoProductName(context)))) {
            // This check sits outside the try block, so an exception from it reaches the caller
            // and step two does not run.
            if (DeviceMsgUtil.getSystemRomVersion(context).contains("CNROM")) {
                DeviceMsgUtil.openIdsService();
            }
        }
        //操作二：CNROM版本下确保CnStore服务在运行
        try {
            // The version is read a second time here, and any exception from reading it or from
            // the helper is only printed.
            String romVersion = DeviceMsgUtil.getSystemRomVersion(context);
            if (romVersion.contains("CNROM")) {
                //仅检测中国版本,表为CNROM版本
                boolean running = RomUpdateCheckHelper.isCnStoreServiceRunning(context);
                if (!running) {
                    //服务不在运行中，尝试修复
                    RomUpdateCheckHelper.startCnStoreService(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
