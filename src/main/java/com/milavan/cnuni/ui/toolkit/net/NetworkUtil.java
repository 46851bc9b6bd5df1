package com.milavan.cnuni.ui.toolkit.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Facts about the Wi-Fi connection, from the system's WifiManager.
 */
public class NetworkUtil {

    private static WifiInfo wifiInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getrWifiSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? "" : String.valueOf(info.getSSID()).replace("\"", "");
    }

    public static String getrWifiBSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static boolean checkWifiIsEnable(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }
}
