/*
 * Registers the app's JavaScript bridge plugins with the WindVane plugin manager, each under a
 * fixed module name that pages use to call its actions. Some names come from a plugin's MODULE
 * constant and others are string literals, so a page must use exactly the string registered here.
 */
package com.milavan.cs.bridge;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.cnuni.adaptor.log.CLog;

public class BridgeRegister {
    private static final String TAG = "BridgeRegister";


    /**
     * A page can reach these module names only after this has run; the log line is written once,
     * after all eleven registrations have returned.
     */
    public static void registerWindVaneBridge() {
        WVPluginManager.registerPlugin("CnTaskApi", WvCnTaskApi.class);
        WVPluginManager.registerPlugin(WvCnBizDatabaseApi.MODULE, WvCnBizDatabaseApi.class);
        WVPluginManager.registerPlugin("CnTaskRecordDatabase", WvCnTaskRecordDatabase.class);
        WVPluginManager.registerPlugin(WvCnSyncData.MODULE, WvCnSyncData.class);
        WVPluginManager.registerPlugin(WvCnPlatformContext.MODULE, WvCnPlatformContext.class);
        WVPluginManager.registerPlugin(WvCnLdsCourier.MODULE, WvCnLdsCourier.class);
        WVPluginManager.registerPlugin(WvCnLdsLanguage.MODULE, WvCnLdsLanguage.class);
        WVPluginManager.registerPlugin(WvCnMediaPlayer.MODULE, WvCnMediaPlayer.class);
        WVPluginManager.registerPlugin("CnUpgrade", WvCnUpgrade.class);
        WVPluginManager.registerPlugin("CnWindVaneUtils", WvCnWindVaneUtils.class);
        WVPluginManager.registerPlugin("TBDeviceInfo", TBDeviceInfo.class);
        CLog.i(TAG, "registerWindVaneBridge", "register success");
    }

}
