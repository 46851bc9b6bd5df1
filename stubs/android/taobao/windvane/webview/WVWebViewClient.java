/*
 * Stand-in for the hybrid container (WindVane) web view client: gives each page the JS bridge script
 * and runs the page's "hybrid://" navigations as bridge calls.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {

    protected Context mContext;

    public WVWebViewClient(Context context) {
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
