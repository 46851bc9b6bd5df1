// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
