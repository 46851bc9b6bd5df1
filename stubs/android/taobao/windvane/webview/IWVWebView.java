/*
 * Stand-in for the hybrid container (WindVane) web view contract: what a JS-bridge plugin and its
 * callback context need from the page that called them.
 */
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {

    /** Tasks posted to a web view before it was attached to a window; run when one attaches. */
    java.util.Queue<Runnable> taskQueue = new java.util.concurrent.ConcurrentLinkedQueue<>();

    Context getContext();

    /** Runs a script in the page (the callback context answers the page through this). */
    void evaluateJavascript(String script);

    /** Runs a script in the page and hands its result to the callback (which may be null). */
    default void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {
        evaluateJavascript(script);
    }

    String getUrl();

    void loadUrl(String url);

    /** Sends an event with its JSON data to the page. */
    void fireEvent(String event, String data);
}
