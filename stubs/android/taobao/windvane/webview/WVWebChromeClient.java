/*
 * Stand-in for the hybrid container (WindVane) chrome client: a page's prompt() carrying a
 * "hybrid://Name:token/action?params" call runs it through the JS bridge.
 */
package android.taobao.windvane.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WVWebChromeClient extends WebChromeClient {

    public WVWebChromeClient() {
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
