// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList system;

    public WebBackForwardList(android.webkit.WebBackForwardList system) {
        this.system = system;
    }

    public int getSize() { return system == null ? 0 : system.getSize(); }
    public int getCurrentIndex() { return system == null ? -1 : system.getCurrentIndex(); }

    public WebHistoryItem getCurrentItem() {
        return system == null || system.getCurrentItem() == null ? null : new WebHistoryItem(system.getCurrentItem());
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return system == null || system.getItemAtIndex(index) == null ? null : new WebHistoryItem(system.getItemAtIndex(index));
    }
}
