/*
 * Stand-in for the hybrid container (WindVane) UC web view client: gives each page the JS bridge
 * script and runs the page's "hybrid://" navigations as bridge calls.
 */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVBridgeScript;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {

    protected Context mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        view.evaluateJavascript(WVBridgeScript.SCRIPT, null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(WVBridgeScript.SCRIPT, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof IWVWebView && WVBridgeScript.handleHybridUrl((IWVWebView) view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
