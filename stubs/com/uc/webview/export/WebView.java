// Stand-in for the UC web view core (not served by any registry): a frame holding the system WebView,
// into which pages load; the UC clients and settings are passed on to it.
package com.uc.webview.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView core;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private boolean destroyed;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        core = new android.webkit.WebView(context);
        addView(core, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(core.getSettings());
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The system WebView that shows the pages. */
    public android.webkit.WebView getCoreView() { return core; }

    public WebSettings getSettings() { return settings; }
    public WebViewClient getWebViewClient() { return webViewClient; }
    public WebChromeClient getWebChromeClient() { return webChromeClient; }

    public void loadUrl(String url) { core.loadUrl(url); }
    public void loadUrl(String url, Map<String, String> headers) { core.loadUrl(url, headers); }
    public void postUrl(String url, byte[] postData) { core.postUrl(url, postData); }
    public void loadData(String data, String mimeType, String encoding) { core.loadData(data, mimeType, encoding); }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        core.evaluateJavascript(script, resultCallback);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) { core.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { core.removeJavascriptInterface(name); }

    public String getUrl() { return core.getUrl(); }
    public String getOriginalUrl() { return core.getOriginalUrl(); }
    public String getTitle() { return core.getTitle(); }
    public int getProgress() { return core.getProgress(); }
    public int getContentHeight() { return core.getContentHeight(); }
    public boolean canGoBack() { return core.canGoBack(); }
    public void goBack() { core.goBack(); }
    public boolean canGoForward() { return core.canGoForward(); }
    public void goForward() { core.goForward(); }
    public void reload() { core.reload(); }
    public void stopLoading() { core.stopLoading(); }
    public void clearHistory() { core.clearHistory(); }
    public void clearCache(boolean includeDiskFiles) { core.clearCache(includeDiskFiles); }
    public void onPause() { core.onPause(); }
    public void onResume() { core.onResume(); }
    public void pauseTimers() { core.pauseTimers(); }
    public void resumeTimers() { core.resumeTimers(); }
    public void setDownloadListener(final DownloadListener listener) {
        core.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    /** Removes the views added to this frame; the page's view stays. */
    @Override
    public void removeAllViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != core) {
                removeViewAt(i);
            }
        }
    }

    public WebBackForwardList copyBackForwardList() { return new WebBackForwardList(core.copyBackForwardList()); }

    public boolean isDestroyed() { return destroyed; }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        removeView(core);
        core.destroy();
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client == null ? new WebViewClient() : client;
        core.setWebViewClient(new SystemClient());
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client == null ? new WebChromeClient() : client;
        core.setWebChromeClient(new SystemChromeClient());
    }

    private static WebResourceRequest wrap(final android.webkit.WebResourceRequest r) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return r.getUrl(); }
            @Override public boolean isForMainFrame() { return r.isForMainFrame(); }
            @Override public boolean hasGesture() { return r.hasGesture(); }
            @Override public String getMethod() { return r.getMethod(); }
            @Override public Map<String, String> getRequestHeaders() { return r.getRequestHeaders(); }
            @Override public boolean isRedirect() { return r.isRedirect(); }
        };
    }

    /** Hands the system WebView's events to the UC client, with this view as the page's view. */
    private final class SystemClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, wrap(request));
        }

        @Override public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) { webViewClient.onPageStarted(WebView.this, url, favicon); }
        @Override public void onPageFinished(android.webkit.WebView v, String url) { webViewClient.onPageFinished(WebView.this, url); }
        @Override public void onLoadResource(android.webkit.WebView v, String url) { webViewClient.onLoadResource(WebView.this, url); }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, wrap(request));
            return response == null ? null : response.toSystem();
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, android.webkit.WebResourceRequest request, final android.webkit.WebResourceError error) {
            webViewClient.onReceivedError(WebView.this, wrap(request), new WebResourceError() {
                @Override public int getErrorCode() { return error.getErrorCode(); }
                @Override public CharSequence getDescription() { return error.getDescription(); }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView v, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
            webViewClient.onReceivedHttpError(WebView.this, wrap(request), WebResourceResponse.fromSystem(errorResponse));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler handler, SslError error) {
            webViewClient.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
        }

        @Override
        public void onReceivedHttpAuthRequest(android.webkit.WebView v, android.webkit.HttpAuthHandler handler, String host, String realm) {
            webViewClient.onReceivedHttpAuthRequest(WebView.this, new HttpAuthHandler(handler), host, realm);
        }

        @Override
        public boolean onRenderProcessGone(android.webkit.WebView v, android.webkit.RenderProcessGoneDetail detail) {
            return webViewClient.onRenderProcessGone(WebView.this,
                    new RenderProcessGoneDetail(detail.didCrash(), detail.rendererPriorityAtExit()));
        }

        @Override public void doUpdateVisitedHistory(android.webkit.WebView v, String url, boolean isReload) { webViewClient.doUpdateVisitedHistory(WebView.this, url, isReload); }
        @Override public void onFormResubmission(android.webkit.WebView v, Message dontResend, Message resend) { webViewClient.onFormResubmission(WebView.this, dontResend, resend); }
        @Override public boolean shouldOverrideKeyEvent(android.webkit.WebView v, KeyEvent event) { return webViewClient.shouldOverrideKeyEvent(WebView.this, event); }
        @Override public void onUnhandledKeyEvent(android.webkit.WebView v, KeyEvent event) { webViewClient.onUnhandledKeyEvent(WebView.this, event); }
        @Override public void onScaleChanged(android.webkit.WebView v, float oldScale, float newScale) { webViewClient.onScaleChanged(WebView.this, oldScale, newScale); }
        @Override public void onReceivedLoginRequest(android.webkit.WebView v, String realm, String account, String args) { webViewClient.onReceivedLoginRequest(WebView.this, realm, account, args); }
    }

    /** Hands the system WebView's page events to the UC chrome client. */
    private final class SystemChromeClient extends android.webkit.WebChromeClient {
        @Override public void onProgressChanged(android.webkit.WebView v, int newProgress) { webChromeClient.onProgressChanged(WebView.this, newProgress); }
        @Override public void onReceivedTitle(android.webkit.WebView v, String title) { webChromeClient.onReceivedTitle(WebView.this, title); }
        @Override public void onReceivedIcon(android.webkit.WebView v, Bitmap icon) { webChromeClient.onReceivedIcon(WebView.this, icon); }
        @Override public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) { webChromeClient.onShowCustomView(view, callback::onCustomViewHidden); }
        @Override public void onHideCustomView() { webChromeClient.onHideCustomView(); }
        @Override public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) { return webChromeClient.onJsAlert(WebView.this, url, message, new JsResult(result)); }
        @Override public boolean onJsConfirm(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) { return webChromeClient.onJsConfirm(WebView.this, url, message, new JsResult(result)); }
        @Override public boolean onJsBeforeUnload(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) { return webChromeClient.onJsBeforeUnload(WebView.this, url, message, new JsResult(result)); }

        @Override
        public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
            return webChromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
        }

        @Override public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) { webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback); }
        @Override public void onGeolocationPermissionsHidePrompt() { webChromeClient.onGeolocationPermissionsHidePrompt(); }
        @Override public void onPermissionRequest(android.webkit.PermissionRequest request) { webChromeClient.onPermissionRequest(new PermissionRequest(request)); }
        @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return webChromeClient.onConsoleMessage(consoleMessage); }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, ValueCallback<Uri[]> filePathCallback, final android.webkit.WebChromeClient.FileChooserParams p) {
            return webChromeClient.onShowFileChooser(WebView.this, filePathCallback, new WebChromeClient.FileChooserParams() {
                @Override public int getMode() { return p.getMode(); }
                @Override public String[] getAcceptTypes() { return p.getAcceptTypes(); }
                @Override public boolean isCaptureEnabled() { return p.isCaptureEnabled(); }
                @Override public CharSequence getTitle() { return p.getTitle(); }
                @Override public String getFilenameHint() { return p.getFilenameHint(); }
                @Override public android.content.Intent createIntent() { return p.createIntent(); }
            });
        }
    }
}
