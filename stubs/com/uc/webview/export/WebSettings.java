// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

/** The UC settings, passed to the system WebView's settings. */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    public static final int MIXED_CONTENT_NEVER_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    private final android.webkit.WebSettings system;
    private boolean savePassword;
    private boolean appCacheEnabled;
    private String appCachePath;

    public WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public android.webkit.WebSettings getSystemSettings() { return system; }

    public void setJavaScriptEnabled(boolean flag) { system.setJavaScriptEnabled(flag); }
    public boolean getJavaScriptEnabled() { return system.getJavaScriptEnabled(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { system.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setDomStorageEnabled(boolean flag) { system.setDomStorageEnabled(flag); }
    public void setDatabaseEnabled(boolean flag) { system.setDatabaseEnabled(flag); }
    public void setAllowFileAccess(boolean allow) { system.setAllowFileAccess(allow); }
    public void setAllowContentAccess(boolean allow) { system.setAllowContentAccess(allow); }
    public void setAllowFileAccessFromFileURLs(boolean allow) { system.setAllowFileAccessFromFileURLs(allow); }
    public void setAllowUniversalAccessFromFileURLs(boolean allow) { system.setAllowUniversalAccessFromFileURLs(allow); }
    public void setBuiltInZoomControls(boolean enabled) { system.setBuiltInZoomControls(enabled); }
    public void setDisplayZoomControls(boolean enabled) { system.setDisplayZoomControls(enabled); }
    public void setSupportZoom(boolean support) { system.setSupportZoom(support); }
    public void setSupportMultipleWindows(boolean support) { system.setSupportMultipleWindows(support); }
    public void setUseWideViewPort(boolean use) { system.setUseWideViewPort(use); }
    public void setLoadWithOverviewMode(boolean overview) { system.setLoadWithOverviewMode(overview); }
    public void setLoadsImagesAutomatically(boolean flag) { system.setLoadsImagesAutomatically(flag); }
    public void setBlockNetworkImage(boolean flag) { system.setBlockNetworkImage(flag); }
    public void setMediaPlaybackRequiresUserGesture(boolean require) { system.setMediaPlaybackRequiresUserGesture(require); }
    public void setCacheMode(int mode) { system.setCacheMode(mode); }
    public int getCacheMode() { return system.getCacheMode(); }
    public void setMixedContentMode(int mode) { system.setMixedContentMode(mode); }
    public void setTextZoom(int textZoom) { system.setTextZoom(textZoom); }
    public void setDefaultTextEncodingName(String encoding) { system.setDefaultTextEncodingName(encoding); }
    public void setGeolocationEnabled(boolean flag) { system.setGeolocationEnabled(flag); }
    public void setUserAgentString(String ua) { system.setUserAgentString(ua); }
    public String getUserAgentString() { return system.getUserAgentString(); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        system.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    /** Kept only: the system WebView has no password store or app cache any more. */
    public void setSavePassword(boolean save) { savePassword = save; }
    public boolean getSavePassword() { return savePassword; }
    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }
    public void setAppCachePath(String path) { appCachePath = path; }
}
