// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public class HttpAuthHandler {
    private final android.webkit.HttpAuthHandler system;

    public HttpAuthHandler(android.webkit.HttpAuthHandler system) {
        this.system = system;
    }

    public boolean useHttpAuthUsernamePassword() { return system != null && system.useHttpAuthUsernamePassword(); }

    public void proceed(String username, String password) { if (system != null) system.proceed(username, password); }

    public void cancel() { if (system != null) system.cancel(); }
}
