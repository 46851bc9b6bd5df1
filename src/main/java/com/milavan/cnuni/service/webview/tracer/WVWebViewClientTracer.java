/*
 * Wraps another WVWebViewClient, forwards its overridden WebView callbacks to that client, and
 * traces page loads around them. Page start and page finish are reported as successes to
 * MonitorAdaptor and XoneBLMAdapter. Network, SSL, HTTP and render-process failures are reported
 * as failures, with the URL, app and OS version and the last seen User-Agent. Two fields link the
 * callbacks: the time of the latest traced error, which stops a page finish within three seconds
 * of it from counting as a success, and the User-Agent captured from intercepted requests. Each
 * report is sent before the call is delegated, so the wrapped client sees a callback only after it
 * has been traced.
 */
package com.milavan.cnuni.service.webview.tracer;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.monitor.MonitorAdaptor;
import com.milavan.cnuni.adapter.xone.XoneBLMAdapter;
import com.milavan.cnuni.basic.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * WebViewClient 代理
 * 1. 采集上报错误
 *
 */
public class WVWebViewClientTracer extends WVWebViewClient {
    /**
     * Used only as the clientClass value in an HTTP error report when no wrapped client is
     * present.
     */
    private static final String TAG = "WebViewClientTraceProxy";

    /**
     * Every overridden callback delegates to this client, and its return values become the answers
     * this wrapper gives the WebView.
     */
    @NonNull
    private final WVWebViewClient proxiedClient;

    /**
     * Identifies the hosting container in each error report and is not read anywhere else.
     */
    private final String containerTAG;


    /*
    最后一次出现Error的时间点
     */
    private long onErrorTime = 0;

    /*
    记录原始User-Agent
     */
    private final AtomicReference<String> userAgent = new AtomicReference<>("");


    /**
     * The wrapped client is kept as given, so callers should pass the real client and register
     * this tracer with the WebView in its place.
     */
    public WVWebViewClientTracer(String containerTAG, @NonNull final WVWebViewClient client) {
        // 给WVWebViewClient一个无效的WebView
        super(null);
        this.containerTAG = containerTAG;
        proxiedClient = client;
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        proxiedClient.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        proxiedClient.onFormResubmission(view, dontResend, resend);
    }


    @Override
    public void onLoadResource(final WebView view, final String url) {
        proxiedClient.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(final WebView view, final String url) {
        proxiedClient.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // A success is reported only if no error has been traced yet or the last one was more than
        // 3000 ms ago. For example, an error at t=10000 followed by a finish at t=12000 gives
        // 2000, so nothing is reported, while a finish at t=13500 gives 3500 and is reported.
        if (onErrorTime == 0 || (System.currentTimeMillis() - onErrorTime > 3 * 1000)) {
            XoneBLMAdapter.o("CHAIN_H5_LOAD", "NODE_H5_LOAD", url, null, "NODE_EVENT_SUCCESS_CODE", null);
            // The double-brace JSONObject is an anonymous subclass that fills itself in its
            // initializer. The tracer's hashCode in hex lets start, finish and failure events from
            // one tracer be matched.
            MonitorAdaptor.commitMonitorAlarmSuccess("Page_webview", "h5Load", new JSONObject() {{
                put("event", "onPageFinished");
                put("webview", view.getClass().getSimpleName());
                put("tracer", Integer.toHexString(WVWebViewClientTracer.this.hashCode()));
                put("url", url);
            }}.toJSONString());
        }
        // Delegation happens whether or not the success was suppressed, so the wrapped client
        // always gets onPageFinished.
        proxiedClient.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Sent before the monitor report and delegation on every page start, with no check against
        // onErrorTime.
        XoneBLMAdapter.i("CHAIN_H5_LOAD", "NODE_H5_LOAD");
        MonitorAdaptor.commitMonitorAlarmSuccess("Page_webview", "h5Load", new JSONObject() {{
            put("event", "onPageStarted");
            put("webview", view.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVWebViewClientTracer.this.hashCode()));
            put("url", url);
        }}.toJSONString());
        proxiedClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
        proxiedClient.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
                                final String failingUrl) {
        // This legacy callback traces every error passed to it, with isSSLError false, unlike the
        // request-based overload, which traces only main-frame errors.
        onTraceReceivedError(view, errorCode, description, failingUrl);
        proxiedClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host,
                                          final String realm) {
        proxiedClient.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request,
                                    final WebResourceResponse errorResponse) {
        // Tracing runs first; the tracer method itself drops sub-frame requests.
        onTraceReceivedHTTPError(view,request,errorResponse);
        if (proxiedClient != null) {
            proxiedClient.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(final WebView view, final String realm, @Nullable final String account,
                                       final String args) {
        proxiedClient.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // The SSL primary error code is reported as the error code and the whole SslError string
        // as the message, with isSSLError set so these can be told apart from network errors.
        final var url = error.getUrl();
        onTraceReceivedError(view, error.getPrimaryError(), error.toString(), url, true);
        proxiedClient.onReceivedSslError(view, handler, error);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
        // A renderer loss is reported as a failure but does not update onErrorTime. When detail is
        // null, the didCrash and priority keys are left out and the message is an empty string.
        MonitorAdaptor.commitMonitorAlarmFail("Page_webview", "h5Load", new JSONObject() {{
            put("event", "onRenderProcessGone");
            put("webview", view.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVWebViewClientTracer.this.hashCode()));
            put("url",view.getUrl());
            if (detail != null) {
                put("didCrash", detail.didCrash());
                put("priority", detail.rendererPriorityAtExit());
            }
        }}.toJSONString(), "onRenderProcessGone", detail != null ? "didCrash=" + detail.didCrash() : "");
        // The wrapped client's return value decides whether the app is treated as having handled
        // the lost renderer.
        return proxiedClient.onRenderProcessGone(view, detail);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onSafeBrowsingHit(final WebView view, final WebResourceRequest request, final int threatType,
                                  final SafeBrowsingResponse callback) {
        proxiedClient.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
        proxiedClient.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(final WebView view, final Message cancelMsg, final Message continueMsg) {
        proxiedClient.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
        proxiedClient.onUnhandledKeyEvent(view, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // 储存起原始的User-Agent
        final var originUserAgent = request.getRequestHeaders().get("User-Agent");
        // Headers with a missing or empty User-Agent leave the stored value unchanged, so reports
        // carry the last non-empty one, or the initial empty string if none has been seen.
        if (!TextUtils.isEmpty(originUserAgent)) {
            // Stored in an AtomicReference so the value written here is visible to the error
            // tracers, which may run on another thread.
            userAgent.set(originUserAgent);
        }
        return proxiedClient.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
        return proxiedClient.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return proxiedClient.shouldOverrideUrlLoading(view, url);
    }

    /*
     * 错误上报实现
     */
    private void onTraceReceivedError(WebView view, int errorCode, String errorMsg, String failingUrl) {
        // Network errors use this path, which always reports isSSLError as false.
        onTraceReceivedError(view, errorCode, errorMsg, failingUrl, false);
    }


    /**
     * 错误上报实现
     */
    private void onTraceReceivedError(WebView view, int errorCode, String errorMsg, String failingUrl, boolean isSSLError) {
        // This map goes to XoneBLMAdapter.o with the failing URL. A smaller JSON summary goes to
        // MonitorAdaptor with the error code as a string, for example -2 becomes "-2".
        var errorDetails = new HashMap<String, Object>();
        errorDetails.put("errorCode", errorCode);
        errorDetails.put("errorMsg", errorMsg);
        errorDetails.put("failingUrl", failingUrl);
        errorDetails.put("isSSLError", isSSLError);
        errorDetails.put("User-Agent", userAgent.get());

        errorDetails.put("containerTAG", containerTAG);
        // The full class name is used here, while the monitor summary below uses the simple name.
        errorDetails.put("webViewClass", view.getClass().toString());
        errorDetails.put("tracerClientClass", WVWebViewClientTracer.this.getClass().getName());
        errorDetails.put("clientClass", proxiedClient.getClass().getName());


        final var context = view.getContext();
        // Needs a WebView with a Context, because the app version is resolved through the
        // application context.
        errorDetails.put("appVersion", AppUtils.getAppVerName(context.getApplicationContext()));
        errorDetails.put("osVersion", Build.VERSION.SDK_INT);


        XoneBLMAdapter.o("CHAIN_H5_LOAD",
                "NODE_H5_LOAD", failingUrl,
                null, "FAILED", errorDetails);
        MonitorAdaptor.commitMonitorAlarmFail("Page_webview", "h5Load", new JSONObject() {{
            put("event", "onTraceReceivedError");
            put("webview", view.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVWebViewClientTracer.this.hashCode()));
            put("url", failingUrl);
            put("isSSLError", isSSLError);
        }}.toJSONString(), String.valueOf(errorCode),errorMsg);


        // Recorded after both reports so that a page finish within the next three seconds is not
        // counted as a success.
        onErrorTime = System.currentTimeMillis();
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        return proxiedClient.shouldOverrideUrlLoading(view, request);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        // Sub-resource failures such as images or scripts are not traced, but every error is still
        // delegated below.
        if(request.isForMainFrame()) {
            onTraceReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
        proxiedClient.onReceivedError(view, request, error);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onTraceReceivedHTTPError(WebView view, WebResourceRequest request, WebResourceResponse errorRes) {
        // Only main-frame HTTP errors are traced, matching the main-frame filter used for network
        // errors.
        if(!request.isForMainFrame()) {
            return;
        }
        var reqUrl = request.getUrl().toString();
        Map<String, Object> reqInfo = new HashMap<>();
        reqInfo.put("url", reqUrl);
        reqInfo.put("isForMainFrame", request.isForMainFrame());

        // The method is allowed from API 23, but isRedirect exists only from API 24, so the key is
        // added only when the device supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            reqInfo.put("isRedirect", request.isRedirect());
        }
        reqInfo.put("hasGesture", request.hasGesture());
        reqInfo.put("method", request.getMethod());
        reqInfo.put("requestHeaders", request.getRequestHeaders());
        reqInfo.put("toString", request.toString());

        // The HTTP status becomes the error code and the reason phrase the message, so a 404 is
        // reported to the monitor as "404" with its reason phrase.
        var errorCode = errorRes.getStatusCode();
        var errorReason = errorRes.getReasonPhrase();

        Map<String, Object> resInfo = new HashMap<>();
        resInfo.put("statusCode", errorCode);
        resInfo.put("reasonPhrase", errorReason);
        resInfo.put("mimeType", errorRes.getMimeType());
        resInfo.put("responseHeaders", errorRes.getResponseHeaders());
        resInfo.put("encoding", errorRes.getEncoding());
        resInfo.put("toString", errorRes.toString());

        var errorDetails = new HashMap<String, Object>();
        errorDetails.put("errorCode", errorCode);
        errorDetails.put("errorMsg", errorReason);
        errorDetails.put("failingUrl", reqUrl);
        errorDetails.put("User-Agent", userAgent.get());
        errorDetails.put("containerTAG", containerTAG);
        errorDetails.put("webViewClass", view.getClass().toString());
        errorDetails.put("tracerClientClass", WVWebViewClientTracer.this.getClass().getName());
        // Falls back to TAG so the clientClass key is always present.
        if (proxiedClient != null) {
            errorDetails.put("clientClass", proxiedClient.getClass().getName());
        } else {
            errorDetails.put("clientClass", TAG);
        }
        final var context = view.getContext();
        errorDetails.put("appVersion", AppUtils.getAppVerName(context.getApplicationContext()));
        errorDetails.put("osVersion", Build.VERSION.SDK_INT);

        // Unlike network and SSL errors, HTTP error reports also nest the request and response
        // details, including both header maps.
        errorDetails.put("requestDetails", reqInfo);
        errorDetails.put("errorResponseDetails", resInfo);

        XoneBLMAdapter.o("CHAIN_H5_LOAD",
                "NODE_H5_LOAD", reqUrl,
                null, "FAILED", errorDetails);

        MonitorAdaptor.commitMonitorAlarmFail("Page_webview", "h5Load", new JSONObject() {{
            put("event", "onTraceReceivedHTTPError");
            put("webview", view.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVWebViewClientTracer.this.hashCode()));
            put("url", reqUrl);
            // isRedirect 仅在 API 24 及以上可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                put("isRedirect", request.isRedirect());
            }
        }}.toJSONString(),  String.valueOf(errorCode),errorReason);


        // Like network and SSL errors, an HTTP error on the main frame suppresses the success
        // report of the next page finish within three seconds.
        onErrorTime = System.currentTimeMillis();
    }


    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // Only the request-based overload captures the User-Agent; this string-URL overload
        // delegates without recording anything.
        return proxiedClient.shouldInterceptRequest(view, url);
    }
}
