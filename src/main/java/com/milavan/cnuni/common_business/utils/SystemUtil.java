package com.milavan.cnuni.common_business.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts read from {@link Build}, and dp-to-px conversion.
 */
public class SystemUtil {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static String getDevicesBrand() {
        return Build.BRAND;
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }
}
