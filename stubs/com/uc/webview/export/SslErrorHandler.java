// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler system;

    public SslErrorHandler(android.webkit.SslErrorHandler system) {
        this.system = system;
    }

    public void proceed() { if (system != null) system.proceed(); }

    public void cancel() { if (system != null) system.cancel(); }
}
