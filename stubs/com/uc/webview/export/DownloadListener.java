// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
