/*
 * Stand-in for the hybrid container (WindVane) event center: sends a named event with JSON data to
 * one page, or to every live page that registered itself.
 */
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class WVStandardEventCenter {

    private static final Set<IWVWebView> PAGES = Collections.newSetFromMap(new WeakHashMap<>());

    public static synchronized void register(IWVWebView webView) {
        PAGES.add(webView);
    }

    public static synchronized void unregister(IWVWebView webView) {
        PAGES.remove(webView);
    }

    public static void postNotificationToJS(IWVWebView webView, String event, String data) {
        if (webView != null) {
            webView.fireEvent(event, data);
        }
    }

    public static void postNotificationToJS(String event, String data) {
        List<IWVWebView> pages;
        synchronized (WVStandardEventCenter.class) {
            pages = new ArrayList<>(PAGES);
        }
        for (IWVWebView page : pages) {
            page.fireEvent(event, data);
        }
    }
}
