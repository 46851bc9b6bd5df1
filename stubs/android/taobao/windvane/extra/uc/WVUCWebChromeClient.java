/*
 * Stand-in for the hybrid container (WindVane) UC chrome client: a page's prompt() carrying a
 * "hybrid://Name:token/action?params" call runs it through the JS bridge.
 */
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVBridgeScript;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class WVUCWebChromeClient extends WebChromeClient {

    protected android.content.Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(android.content.Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof IWVWebView && WVBridgeScript.handleHybridUrl((IWVWebView) view, message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
