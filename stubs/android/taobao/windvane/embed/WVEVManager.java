/*
 * Stand-in for the hybrid container (WindVane) registry of embedded native views: view types
 * registered under the type name that a page's embed tag names.
 */
package android.taobao.windvane.embed;

import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVEVManager {

    private static final Map<String, Class<? extends BaseEmbedView>> VIEWS = new ConcurrentHashMap<>();

    public static void registerEmbedView(String type, Class<? extends BaseEmbedView> viewClass, boolean permission) {
        if (type != null && viewClass != null) {
            VIEWS.put(type, viewClass);
        }
    }

    public static Class<? extends BaseEmbedView> getEv(String type) {
        return type == null ? null : VIEWS.get(type);
    }

    /** Creates the view of type for the embed tag id of the page, or null when none is registered. */
    public static BaseEmbedView createEV(String type, String id, IWVWebView webView, BaseEmbedView.Params params) {
        Class<? extends BaseEmbedView> viewClass = getEv(type);
        if (viewClass == null) {
            return null;
        }
        try {
            BaseEmbedView view = viewClass.getDeclaredConstructor().newInstance();
            view.init(id, webView, params);
            return view;
        } catch (Throwable e) {
            Log.e("WVEVManager", "createEV " + type + " failed", e);
            return null;
        }
    }
}
