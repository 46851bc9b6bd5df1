/*
 * Stand-in for the hybrid container (WindVane) call dispatch: a page's call "Name.action" with its
 * JSON params reaches the plugin registered under Name (one instance per page, created on the first
 * call), which runs execute(action, params, callback) and answers through the callback context.
 * Unknown names and actions are answered with HY_NO_HANDLER.
 */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WVJsBridge {

    private static final WVJsBridge INSTANCE = new WVJsBridge();

    /** Plugins of each page, keyed by the web view (or the context when there is none). */
    private final Map<Object, Map<String, WVApiPlugin>> pagePlugins = new WeakHashMap<>();

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    /** A call from the page in webView; the answer goes back to it under token. */
    public boolean callMethod(IWVWebView webView, String method, String params, String token) {
        String[] parts = split(method);
        return callMethod(webView.getContext(), webView, method, params,
                new WVCallBackContext(webView, token, parts[0], parts[1]));
    }

    /**
     * @param method "Name.action"
     * @return whether a plugin took the call
     */
    public boolean callMethod(Context context, IWVWebView webView, String method, String params, WVCallBackContext callback) {
        String[] parts = split(method);
        WVApiPlugin plugin = parts[1] == null ? null : getPlugin(context, webView, parts[0]);
        boolean handled = false;
        if (plugin != null) {
            handled = plugin.execute(parts[1], params, callback);
        }
        if (!handled && callback != null) {
            WVResult result = new WVResult(WVResult.NO_METHOD);
            result.addData("msg", "no handler for " + method);
            callback.error(result);
        }
        return handled;
    }

    public synchronized WVApiPlugin getPlugin(Context context, IWVWebView webView, String name) {
        Object page = webView != null ? webView : context;
        Map<String, WVApiPlugin> plugins = pagePlugins.get(page);
        if (plugins == null) {
            plugins = new HashMap<>();
            pagePlugins.put(page, plugins);
        }
        WVApiPlugin plugin = plugins.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name, context, webView);
            if (plugin != null) {
                plugins.put(name, plugin);
            }
        }
        return plugin;
    }

    /** Hands an activity result to the plugins of every page. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (WVApiPlugin plugin : allPlugins()) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /** The page is gone: its plugins are destroyed. */
    public void onDestroy(Object page) {
        Map<String, WVApiPlugin> plugins;
        synchronized (this) {
            plugins = pagePlugins.remove(page);
        }
        if (plugins != null) {
            for (WVApiPlugin plugin : plugins.values()) {
                plugin.onDestroy();
            }
        }
    }

    private synchronized List<WVApiPlugin> allPlugins() {
        List<WVApiPlugin> list = new ArrayList<>();
        for (Map<String, WVApiPlugin> plugins : pagePlugins.values()) {
            list.addAll(plugins.values());
        }
        return list;
    }

    private static String[] split(String method) {
        int dot = method == null ? -1 : method.indexOf('.');
        if (dot <= 0 || dot == method.length() - 1) {
            return new String[]{method, null};
        }
        return new String[]{method.substring(0, dot), method.substring(dot + 1)};
    }
}
