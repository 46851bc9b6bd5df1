// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult system;

    public JsResult(android.webkit.JsResult system) {
        this.system = system;
    }

    public void confirm() { if (system != null) system.confirm(); }

    public void cancel() { if (system != null) system.cancel(); }
}
