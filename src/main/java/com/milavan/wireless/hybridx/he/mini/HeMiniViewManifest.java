/*
 * Tells the mini-program framework which HE pieces to load. HeMiniPlugin is registered as a bridge
 * extension for its two actions. HeMiniActivityResult is registered under the ActivityResultPoint
 * extension point. No embedded views are declared.
 */
package com.milavan.wireless.hybridx.he.mini;

import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.milavan.minisdk.temp.CNViewManifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * hybridX小程序：通知小程序框架，于HE相关功能的配置文件
 */
public class HeMiniViewManifest implements CNViewManifest {

    @Override
    public Map<String, String> getEmbedViews() {
        // An empty map, so no custom embedded views are added.
        return new LinkedHashMap<>();
    }

    @Override
    public List<CNViewManifest.BridgeExtensionModel> getBridgeExtensions() {
        final List<CNViewManifest.BridgeExtensionModel> bridgeExtensionModels = new ArrayList<>();
        CNViewManifest.BridgeExtensionModel bridgeExtension = new CNViewManifest.BridgeExtensionModel();
        bridgeExtension.className = HeMiniPlugin.class.getName();
        // Lists the bridge action names routed to HeMiniPlugin, matching its two @ActionFilter
        // methods.
        bridgeExtension.filter = Arrays.asList("invokeMessage","invokeHe");
        bridgeExtensionModels.add(bridgeExtension);
        return bridgeExtensionModels;
    }

    @Override
    public List<CNViewManifest.BridgeExtensionModel> getExtensions() {

        final List<CNViewManifest.BridgeExtensionModel> bridgeExtensionModels = new ArrayList<>();

        CNViewManifest.BridgeExtensionModel bridgeExtension = new CNViewManifest.BridgeExtensionModel();
        bridgeExtension.className = HeMiniActivityResult.class.getName();
        // The filter here is the extension point's class name, not an action name.
        bridgeExtension.filter = Arrays.asList(ActivityResultPoint.class.getName());
        bridgeExtensionModels.add(bridgeExtension);

        return bridgeExtensionModels;
    }
}
