/*
 * Stand-in for the hybrid container (WindVane) callback context of one JS-bridge call: the answer of
 * the plugin goes back to the calling page as a script that invokes the page's WindVane callbacks
 * (onSuccess / onFailure with the call's token), and events go to the page through fireEvent.
 * Without a page (web view) the answer is dropped; a caller may override success/error to take it.
 */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContext {

    private IWVWebView webview;

    private String token;

    private String objectName;

    private String methodName;

    public WVCallBackContext(IWVWebView webview) {
        this.webview = webview;
    }

    public WVCallBackContext(IWVWebView webview, String token, String objectName, String methodName) {
        this.webview = webview;
        this.token = token;
        this.objectName = objectName;
        this.methodName = methodName;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public void setWebview(IWVWebView webview) {
        this.webview = webview;
    }

    public String getToken() {
        return token;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result != null) {
            result.setSuccess();
        }
        success(result == null ? "{}" : result.toJsonString());
    }

    public void success(String result) {
        callPage("onSuccess", result, false);
    }

    public void successAndKeepAlive(String result) {
        callPage("onSuccess", result, true);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        error(result == null ? "{}" : result.toJsonString());
    }

    public void error(String result) {
        callPage("onFailure", result, false);
    }

    public void fireEvent(String event, String data) {
        if (webview != null) {
            webview.fireEvent(event, data);
        }
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    private void callPage(String function, String result, boolean keepAlive) {
        if (webview == null) {
            return;
        }
        String script = "javascript:window.WindVane&&window.WindVane." + function + "('" + token + "','"
                + escape(result) + "'" + (keepAlive ? ", true" : "") + ");";
        webview.evaluateJavascript(script);
    }

    /** Keeps the result inside the single-quoted literal of the script. */
    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
