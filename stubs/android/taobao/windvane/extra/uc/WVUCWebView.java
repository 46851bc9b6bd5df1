/*
 * Stand-in for the hybrid container (WindVane) UC web view: the UC web view stand-in (pages in the
 * system WebView) whose page reaches the JS bridge and gets the answers back.
 */
package android.taobao.windvane.extra.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVBridgeScript;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

public class WVUCWebView extends WebView implements IWVWebView {

    private boolean destroied;

    /** The page's context, as the container hands it to subclasses. */
    protected Context context;

    /** The web view that runs the page (this view itself). */
    protected WebView mWebView;

    /** Whether a long press on an image offers to save it. */
    private boolean longPressSaveImage;

    public WVUCWebView(Context context) {
        super(context);
        init(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        this.context = context;
        this.mWebView = this;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new WVBridgeScript.NativeObject(this), WVBridgeScript.NATIVE_OBJECT);
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WVUCWebChromeClient());
        WVStandardEventCenter.register(this);
    }

    @Override
    public void evaluateJavascript(final String script) {
        if (script == null || destroied) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (!destroied) {
                    evaluateJavascript(WVBridgeScript.stripScheme(script), null);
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

    /** A callback context for events sent to this page. */
    public android.taobao.windvane.jsbridge.WVCallBackContext getWVCallBackContext() {
        return new android.taobao.windvane.jsbridge.WVCallBackContext(this);
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        getCoreView().setVerticalScrollbarOverlay(overlay);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVJsBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public boolean isDestroied() {
        return destroied;
    }

    @Override
    public void destroy() {
        destroied = true;
        WVJsBridge.getInstance().onDestroy(this);
        WVStandardEventCenter.unregister(this);
        super.destroy();
    }
}
