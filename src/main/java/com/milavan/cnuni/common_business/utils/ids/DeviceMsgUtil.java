/*
 * Thin static wrappers around SystemIdsdUtil: three methods read device values by AppConstants
 * keys, one writes a property, and one runs a command. No state is kept, so each call goes to
 * SystemIdsdUtil again.
 */
package com.milavan.cnuni.common_business.utils.ids;

import android.content.Context;

import com.milavan.cnuni.common_business.constants.AppConstants;
import com.milavan.cnuni.common_business.utils.SystemIdsdUtil;

public class DeviceMsgUtil {

    /**
     * 打开ids服务
     */
    public static void openIdsService() {
        // The value is passed as the string "true", not as a boolean.
        SystemIdsdUtil.setProp(AppConstants.IDS_PROP_KEY,"true");
    }

    /**
     * 获取设备名字
     */
    public static String getRoProductName(Context context) {
        return SystemIdsdUtil.get(context, AppConstants.RO_PRODUCT_NAME_KEY);
    }


    /**
     * 获取系统Rom版本
     */
    public static String getSystemRomVersion(Context context) {
        return SystemIdsdUtil.get(context, AppConstants.RO_BUILD_DISPLAY_ID_KEY);
    }

    /**
     * 读取设备信息
     */
    public static String getRoProductDevice(Context context) {
        return SystemIdsdUtil.get(context, AppConstants.RO_PRODUCT_DEVICE_KEY);
    }


    /**
     * 关闭升级系统设备的服务
     */
    public static void closeUpgradeSysOperService() {
        // execCommand takes no arguments here, so the command that runs is decided entirely inside
        // SystemIdsdUtil.
        SystemIdsdUtil.execCommand();
    }

}
