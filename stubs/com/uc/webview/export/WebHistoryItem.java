// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

import android.graphics.Bitmap;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem system;

    public WebHistoryItem(android.webkit.WebHistoryItem system) {
        this.system = system;
    }

    public String getUrl() { return system == null ? null : system.getUrl(); }
    public String getOriginalUrl() { return system == null ? null : system.getOriginalUrl(); }
    public String getTitle() { return system == null ? null : system.getTitle(); }
    public Bitmap getFavicon() { return system == null ? null : system.getFavicon(); }
}
