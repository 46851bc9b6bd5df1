package com.milavan.wenger_base.utils;

import android.content.Context;
import android.provider.Settings;

import com.milavan.wenger_base.WBasic;

/** The device's own id (ANDROID_ID), used when no BasicProvider gives one. */
public class DeviceUtil {
    public static String getDeviceID() {
        Context context = WBasic.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
