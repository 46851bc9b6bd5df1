// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult system;

    public JsPromptResult(android.webkit.JsPromptResult system) {
        super(system);
        this.system = system;
    }

    public void confirm(String result) { if (system != null) system.confirm(result); }
}
