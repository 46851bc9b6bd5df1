/*
 * Receives page-load, request, error and security callbacks from the AOSP-based core and passes
 * them to the app's exported WebViewClient, always handing over the exported WebView held here
 * rather than the core view in the callback. Core request objects are copied into exported
 * WebResourceRequest values, and responses are converted in both directions between the core and
 * exported WebResourceResponse types. SSL and HTTP auth handlers are wrapped in adapters so the
 * client can settle them. A lost renderer goes to the client only when it overrides
 * onRenderProcessGone; otherwise a lazily created FallbackHandler takes the view.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.uc.aosp.android.webkit.AospHttpAuthHandler;
import com.uc.aosp.android.webkit.AospRenderProcessGoneDetail;
import com.uc.aosp.android.webkit.AospSslErrorHandler;
import com.uc.aosp.android.webkit.AospWebView;
import com.uc.aosp.android.webkit.AospWebViewClient;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.proc.ProcLog;
import com.uc.sdk_glue.extension.PageLoadTracker;
import com.uc.webkit.impl.WebResourceErrorImpl;
import com.uc.webkit.impl.WebResourceRequestImpl;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import org.chromium.base.e0;
import org.chromium.base.utils.e;

public final class WebViewClientAdapter extends AospWebViewClient {
    /**
     * Static, so every adapter shares it: PageLoadTracker flag 8 is set at the first onPageStarted
     * of any instance in the process, not once per WebView.
     */
    private static boolean statReported = false;
    private FallbackHandler fallbackHandler;
    private final WebView webView;
    /**
     * Volatile, and read without a null check by every callback except onRenderProcessGone, so
     * those callbacks need a non-null client.
     */
    private volatile WebViewClient webViewClient;

    public WebViewClientAdapter(WebView webView, WebViewClient webViewClient) {
        this.webView = webView;
        this.webViewClient = webViewClient;
    }

    @Override
    public final void onPageStarted(AospWebView webViewWrapper, String url, Bitmap bitmap) {
        if (!statReported) {
            PageLoadTracker.setFlag(8, true);
            statReported = true;
        }
        // long URLs are shortened for the log only
        String loggedUrl = url != null && url.length() > 512 ? url.substring(0, 512) + "(" + url.length() + " byte)..." : url;
        // For example, a 600-character url is logged as its first 512 characters followed by (600
        // byte)...; the full url still goes to the client.
        e0.b("onPageStarted: WebView: " + webViewWrapper.hashCode() + ", url: " + loggedUrl);
        e0.a(webViewWrapper.hashCode(), url, false);
        this.webViewClient.onPageStarted(this.webView, url, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebResourceRequestImpl request) {
        // The Uri is turned into a string and the redirect flag is copied. The client's boolean is
        // returned as the core's override decision.
        WebResourceRequest webResourceRequest = new WebResourceRequest(request.getMethod(), request.getRequestHeaders(), request.getUrl().toString(), request.hasGesture(), request.isForMainFrame(), request.isRedirect());
        return this.webViewClient.shouldOverrideUrlLoading(this.webView, webResourceRequest);
    }

    @Override
    public final void onPageCommitVisible(String url) {
        this.webViewClient.onPageCommitVisible(this.webView, url);
    }

    @Override
    public final void onPageFinished(AospWebView webViewWrapper, String url) {
        // The client is told first, and the page-load tracker afterwards.
        this.webViewClient.onPageFinished(this.webView, url);
        e0.a("onPageFinished: WebView: " + webViewWrapper.hashCode());
        PageLoadTracker.onPageFinished(url);
    }

    @Override
    public final void onLoadResource(String url) {
        this.webViewClient.onLoadResource(this.webView, url);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequestImpl request) {
        WebResourceRequest webResourceRequest = new WebResourceRequest(request.getMethod(), request.getRequestHeaders(), request.getUrl().toString(), request.hasGesture(), request.isForMainFrame(), request.isRedirect());
        com.uc.webview.export.WebResourceResponse response = this.webViewClient.shouldInterceptRequest(this.webView, webResourceRequest);
        // A null from the client is returned as null, which under WebView's contract lets the core
        // load the resource itself.
        if (response == null) {
            return null;
        }
        WebResourceResponse sysResp = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        sysResp.setResponseHeaders(response.getResponseHeaders());
        // Status code and reason phrase are copied as a pair, and only when a reason phrase
        // exists; otherwise the response keeps whatever status its constructor set. Headers are
        // copied in either case.
        if (response.getReasonPhrase() != null) {
            sysResp.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        return sysResp;
    }

    @Override
    public final void onReceivedError(WebResourceRequestImpl request, WebResourceErrorImpl error) {
        // Errors for non-main-frame requests are dropped, so only main-frame failures reach the
        // client.
        if (!request.isForMainFrame()) {
            return;
        }
        // Unlike the request built for URL overrides, this passes the Uri itself and carries no
        // redirect flag.
        WebResourceRequest newRequest = new WebResourceRequest(request.getMethod(), request.getRequestHeaders(), request.getUrl(), request.hasGesture(), request.isForMainFrame());
        this.webViewClient.onReceivedError(this.webView, newRequest, new WebResourceErrorAdapter(error));
    }

    @Override
    public final void onReceivedHttpError(WebResourceRequestImpl request, WebResourceResponse response) {
        // HTTP errors are forwarded for every frame. The core response is rebuilt as an exported
        // one with status, reason phrase and headers.
        WebResourceRequest newRequest = new WebResourceRequest(request.getMethod(), request.getRequestHeaders(), request.getUrl(), request.hasGesture(), request.isForMainFrame());
        com.uc.webview.export.WebResourceResponse newResponse = new com.uc.webview.export.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        newResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        newResponse.setResponseHeaders(response.getResponseHeaders());
        this.webViewClient.onReceivedHttpError(this.webView, newRequest, newResponse);
    }

    @Override
    public final void onFormResubmission(Message message, Message message2) {
        this.webViewClient.onFormResubmission(this.webView, message, message2);
    }

    @Override
    public final void doUpdateVisitedHistory(String url, boolean isReload) {
        this.webViewClient.doUpdateVisitedHistory(this.webView, url, isReload);
    }

    @Override
    public final void onReceivedSslError(AospSslErrorHandler sslErrorHandler, SslError error) {
        // A fresh adapter is created for each error; with a null core handler its cancel and
        // proceed do nothing.
        this.webViewClient.onReceivedSslError(this.webView, new SslErrorHandlerAdapter(sslErrorHandler), error);
    }

    @Override
    public final void onReceivedHttpAuthRequest(AospHttpAuthHandler handler, String host, String realm) {
        this.webViewClient.onReceivedHttpAuthRequest(this.webView, new HttpAuthHandlerAdapter(handler), host, realm);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(KeyEvent event) {
        return this.webViewClient.shouldOverrideKeyEvent(this.webView, event);
    }

    @Override
    public final void onUnhandledKeyEvent(AospWebView webViewWrapper, KeyEvent event) {
        this.webViewClient.onUnhandledKeyEvent(this.webView, event);
    }

    @Override
    public final void onScaleChanged(float oldScale, float newScale) {
        this.webViewClient.onScaleChanged(this.webView, oldScale, newScale);
    }

    @Override
    public final void onReceivedLoginRequest(String account, String realm, String args) {
        this.webViewClient.onReceivedLoginRequest(this.webView, account, realm, args);
    }

    @Override
    public final boolean onRenderProcessGone(AospWebView view, AospRenderProcessGoneDetail detail) {
        // With no view there is nothing to recover, so true is reported as handled without
        // consulting the client.
        if (view == null) {
            return true;
        }
        // without a client override of onRenderProcessGone the fallback handles the view
        if (this.webViewClient == null || !e.a(WebViewClient.class, this.webViewClient.getClass(), "onRenderProcessGone", new Class[]{WebView.class, RenderProcessGoneDetail.class})) {
            // The fallback is created once per adapter and reused for later renderer losses.
            if (this.fallbackHandler == null) {
                this.fallbackHandler = new FallbackHandler();
            }
            this.fallbackHandler.onRenderProcessGone(view);
            return true;
        }
        // Only the crash flag and the renderer priority at exit are carried into the exported
        // detail.
        boolean handleResult = this.webViewClient.onRenderProcessGone(this.webView, new RenderProcessGoneDetailAdapter(detail.didCrash(), detail.rendererPriorityAtExit()));
        // An unhandled result is logged with the web view, client and core view, then returned
        // unchanged to the core.
        if (!handleResult) {
            ProcLog.log("sdk_glue.WebViewClientAdapter", "onRenderProcessGone not handled, mWebView: %s, mWebViewClient: %s, view: %s", this.webView, this.webViewClient, view);
            e0.a("fb_webview", "" + this.webView);
            e0.a("fb_webview_client", "" + this.webViewClient);
        }
        return handleResult;
    }
}
