/*
 * Keeps a static registry of IBridgeProxy instances keyed by class simple name, and registers
 * WindVane JS bridge plugins and an embed view under the names pages call them by. Proxies are
 * stored with registerBridgeProxy and later looked up with getBridgeProxy using the same class.
 * registerWindVane performs all plugin registration and finishes with the station module set.
 */
package com.milavan.cnuni.service.bridge;

import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cnuni.service.bridge.broadcast.WvEventBroadcast;
import com.milavan.cnuni.service.bridge.calender.WvCnCalender;
import com.milavan.cnuni.service.bridge.clipboard.WvCnClipboard;
import com.milavan.cnuni.service.bridge.clog.WvCnClog;
import com.milavan.cnuni.service.bridge.dialog.DialogModule;
import com.milavan.cnuni.service.bridge.download.FileDownload;
import com.milavan.cnuni.service.bridge.hunter.WvCnHunter;
import com.milavan.cnuni.service.bridge.image.WvCnImage;
import com.milavan.cnuni.service.bridge.map.GoogleMapEmbedView;
import com.milavan.cnuni.service.bridge.map.WvCnMapNav;
import com.milavan.cnuni.service.bridge.phone.PhoneModule;
import com.milavan.cnuni.service.bridge.phone.WvCnPhone;
import com.milavan.cnuni.service.bridge.photo.WvCnPhoto;
import com.milavan.cnuni.service.bridge.sensor.WvCnLocation;
import com.milavan.cnuni.service.bridge.signature.WvCnSignature;
import com.milavan.cnuni.service.bridge.titlebar.TitlebarModule;
import com.milavan.cnuni.service.bridge.toast.ToastModule;
import com.milavan.cnuni.service.bridge.tracker.WvCnAPM;
import com.milavan.cnuni.service.bridge.tracker.WvCnUserTrack;
import com.milavan.cnuni.service.bridge.upload.WvCnUpload;
import com.milavan.cnuni.service.bridge.util.DevelopTool;

import java.util.HashMap;
import java.util.Map;

public class BridgeRegistor {

    /**
     * Keys come from getSimpleName, so two proxy classes with the same simple name in different
     * packages share one slot, and the later registration replaces the earlier.
     */
    private static final Map<String, IBridgeProxy> sBridgeProxyMap = new HashMap<>();

    private BridgeRegistor() {
    }

    /**
     * Returns null when nothing was registered for that class. The key is the class passed at
     * registration, not the proxy's runtime class, so lookups must use that same class.
     */
    public static IBridgeProxy getBridgeProxy(Class<? extends IBridgeProxy> clz) {
        return sBridgeProxyMap.get(clz.getSimpleName());
    }

    public static void initDefaultBridgeProxy() {
    }

    /**
     * A null class is ignored, while a null proxy is stored as given. Registering again for the
     * same class overwrites the previous entry.
     */
    public static void registerBridgeProxy(IBridgeProxy bridgeProxy, Class<? extends IBridgeProxy> clz) {
        if(null == clz) {
            return;
        }
        sBridgeProxyMap.put(clz.getSimpleName(), bridgeProxy);
    }

    /**
     * These JS-facing names differ from the Cn-prefixed ones in registerWindVane, so
     * WvEventBroadcast is reachable under both BroadcastEventModule and CnEventBroadcast.
     */
    private static void registerStationBridge() {
        WVPluginManager.registerPlugin("DialogModule", DialogModule.class);
        WVPluginManager.registerPlugin("TitlebarModule", TitlebarModule.class);
        WVPluginManager.registerPlugin("ToastModule", ToastModule.class);
        WVPluginManager.registerPlugin("FileDownload", FileDownload.class);
        WVPluginManager.registerPlugin("PhoneModule", PhoneModule.class);
        WVPluginManager.registerPlugin("BroadcastEventModule", WvEventBroadcast.class);
    }

    public static void registerWindVane() {
        /**
         * Location
         */
        WVPluginManager.registerPlugin("CnLocation", WvCnLocation.class);

        /**
         * Phone
         */
        WVPluginManager.registerPlugin("CnPhone", WvCnPhone.class);


        /**
         * Log
         */
        WVPluginManager.registerPlugin("CnCLog", WvCnClog.class);


        /**
         * Hunter
         */
        WVPluginManager.registerPlugin("CnHunter", WvCnHunter.class);

        /**
         * EventBroadcast
         */
        WVPluginManager.registerPlugin("CnEventBroadcast", WvEventBroadcast.class);


        /**
         * 签名
         */
        WVPluginManager.registerPlugin("CnSignature", WvCnSignature.class);

        /**
         * Calender
         */
        WVPluginManager.registerPlugin("CnCalender", WvCnCalender.class);

        /**
         * Nav
         */
        WVPluginManager.registerPlugin("CnMapNav", WvCnMapNav.class);

        /**
         * Upload
         */
        WVPluginManager.registerPlugin("CnUpload", WvCnUpload.class);

        /**
         *  图片包装相关
         */
        WVPluginManager.registerPlugin("CnImage", WvCnImage.class);

        /**
         * 复制
         */
        WVPluginManager.registerPlugin("CnClipboard", WvCnClipboard.class);

        /**
         * 照片
         */
        WVPluginManager.registerPlugin("CnCamera", WvCnPhoto.class);
        // WvCnPhoto is registered a second time, so the same plugin answers calls made to either
        // CnCamera or CnFile.
        WVPluginManager.registerPlugin("CnFile", WvCnPhoto.class);

        WVPluginManager.registerPlugin("CnAPM", WvCnAPM.class);

        WVPluginManager.registerPlugin("CnUserTrack", WvCnUserTrack.class);

        // debug only
        if (Debuggable.isDebug()) {
            // Registered only when Debuggable reports a debug build; in other builds this name is
            // not registered here.
            WVPluginManager.registerPlugin("WVDevelopTool", DevelopTool.class);
        }

        // google map embed view
        WVEVManager.registerEmbedView("googlemap", GoogleMapEmbedView.class, true);

        // Station modules are registered only from here, since registerStationBridge is private.
        registerStationBridge();
    }
}
