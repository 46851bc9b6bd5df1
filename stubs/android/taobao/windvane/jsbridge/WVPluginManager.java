/*
 * Stand-in for the hybrid container (WindVane) plugin registry: JS-bridge plugin classes registered
 * under the name that pages call ("Name.action"), created on demand by WVJsBridge.
 */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {

    private static final String TAG = "WVPluginManager";

    private static final Map<String, WVPluginInfo> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    /**
     * @param permission kept with the entry; this stand-in checks no page permissions.
     */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean permission) {
        if (name == null || name.isEmpty() || pluginClass == null) {
            return;
        }
        PLUGINS.put(name, new WVPluginInfo(pluginClass, permission));
    }

    public static void unregisterPlugin(String name) {
        if (name != null) {
            PLUGINS.remove(name);
        }
    }

    public static WVPluginInfo getPluginInfo(String name) {
        return name == null ? null : PLUGINS.get(name);
    }

    /**
     * Creates and initializes a new instance of the plugin registered under name, or returns null
     * when none is registered or it can't be created.
     */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        WVPluginInfo info = getPluginInfo(name);
        if (info == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = info.pluginClass.getDeclaredConstructor().newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Throwable e) {
            Log.e(TAG, "createPlugin " + name + " failed", e);
            return null;
        }
    }

    public static class WVPluginInfo {

        private final Class<? extends WVApiPlugin> pluginClass;

        private final boolean permission;

        WVPluginInfo(Class<? extends WVApiPlugin> pluginClass, boolean permission) {
            this.pluginClass = pluginClass;
            this.permission = permission;
        }

        public String getClassName() {
            return pluginClass.getName();
        }

        public Class<? extends WVApiPlugin> getPluginClass() {
            return pluginClass;
        }

        public boolean isPermission() {
            return permission;
        }
    }
}
