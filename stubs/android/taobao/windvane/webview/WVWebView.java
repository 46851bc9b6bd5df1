/*
 * Stand-in for the hybrid container (WindVane) system web view: a WebView whose page reaches the JS
 * bridge (window.WindVane.call -> WVJsBridge -> the registered plugin) and gets the answers back.
 */
package android.taobao.windvane.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {

    private boolean destroyed;

    /** Whether a long press on an image offers to save it. */
    private boolean longPressSaveImage;

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new WVBridgeScript.NativeObject(this), WVBridgeScript.NATIVE_OBJECT);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient());
        WVStandardEventCenter.register(this);
    }

    @Override
    public void evaluateJavascript(final String script) {
        if (script == null || destroyed) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    WVWebView.super.evaluateJavascript(WVBridgeScript.stripScheme(script), null);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            post(run);
        }
    }

    @Override
    public void fireEvent(String event, String data) {
        evaluateJavascript(WVBridgeScript.fireEventScript(event, data));
    }

    /** Fires a page event without data. */
    public void fireEvent(String event) {
        fireEvent(event, null);
    }

    /** Hands an activity result to the page's plugins. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVJsBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public boolean isAlive() {
        return !destroyed;
    }

    /** Posts to the view, or keeps the task until the view is attached to a window. */
    public boolean _post(Runnable action) {
        if (isAttachedToWindow()) {
            return post(action);
        }
        return taskQueue.add(action);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Runnable task;
        while ((task = taskQueue.poll()) != null) {
            post(task);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        WVJsBridge.getInstance().onDestroy(this);
        WVStandardEventCenter.unregister(this);
        super.destroy();
    }
}
