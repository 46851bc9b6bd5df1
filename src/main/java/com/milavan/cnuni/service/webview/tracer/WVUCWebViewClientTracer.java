/*
 * Wraps another WVUCWebViewClient, forwarding each callback to it while reporting page loads to
 * XoneBLMAdapter and MonitorAdaptor. Page start and finish produce success events; main-frame
 * network errors, SSL errors, main-frame HTTP errors and renderer loss produce failure events with
 * a detail map. Two fields tie the callbacks together: shouldInterceptRequest records the latest
 * User-Agent for error reports, and each traced error stamps onErrorTime so a page finishing
 * within 3000 ms of it is not also reported as a success. With no proxy, most value-returning
 * callbacks fall back to the superclass.
 */
package com.milavan.cnuni.service.webview.tracer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.monitor.MonitorAdaptor;
import com.milavan.cnuni.adapter.xone.XoneBLMAdapter;
import com.milavan.cnuni.basic.utils.AppUtils;
import com.milavan.cnuni.basic.utils.StringUtils;
import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class WVUCWebViewClientTracer extends WVUCWebViewClient {

    private final static String TAG = "WebViewClientTraceProxy";

    /**
     * Caller-supplied label copied into every error report so reports can be told apart by
     * container.
     */
    private final String containerTAG;

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // Pure pass-through: like the other forward-only callbacks, nothing is traced and nothing
        // happens when proxy is null.
        if (null != proxy) proxy.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (null != proxy) proxy.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (null != proxy) proxy.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // A success is reported only if no error was traced yet (onErrorTime is 0) or the last one
        // is more than 3000 ms old. For example, an error at 10,000 ms and a finish at 12,000 ms
        // gives 2,000, so nothing is sent; a finish at 13,500 ms gives 3,500 and is sent.
        if (onErrorTime == 0 || System.currentTimeMillis() - onErrorTime > 3000) {
            XoneBLMAdapter.o(uniServiceNodeCode, uniLifecycleNodeCode, url, null, NODE_EVENT_SUCCESS_CODE, null);
            MonitorAdaptor.commitMonitorAlarmSuccess(uniServicePoint, uniServiceModule, new JSONObject() {{
                put("event", "onPageFinished");
                put("webview", webView.getClass().getSimpleName());
                put("tracer", Integer.toHexString(WVUCWebViewClientTracer.this.hashCode()));
                put("url", url);
            }}.toJSONString());
        }

        if (null != proxy) proxy.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        // Logs an error but lets the load go on when the user agent lacks "ucbs" in any letter
        // case, which the log text reads as the UC core not being in use.
        if(!StringUtils.containsIgnoreCase(webView.getSettings().getUserAgentString(),"ucbs")){
            CLog.e(TAG, "onPageStarted", "NOT USING UC CORE !!! "+webView.getSettings().getUserAgentString());
        }

        // Start events have no error filter and are sent before the proxy runs.
        XoneBLMAdapter.i(uniServiceNodeCode, uniLifecycleNodeCode);
        MonitorAdaptor.commitMonitorAlarmSuccess(uniServicePoint, uniServiceModule, new JSONObject(){{
            put("event", "onPageStarted");
            put("webview", webView.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVUCWebViewClientTracer.this.hashCode()));
            put("url", url);
        }}.toJSONString());
        if (null != proxy) proxy.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String errorMsg, String failingUrl) {
        // The legacy error callback traces every error it receives, with isSSLError false through
        // the four-argument overload.
        onTraceReceivedError(webView, errorCode, errorMsg, failingUrl);
        if (null != proxy) proxy.onReceivedError(webView, errorCode, errorMsg, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        if (null != proxy) proxy.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, @Nullable String account, String args) {
        if (null != proxy) proxy.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // SSL errors use the general tracer with isSSLError true; the primary error code is
        // reported as errorCode and the SslError's toString as the message.
        onTraceReceivedError(webView, error.getPrimaryError(), error.toString(), error.getUrl(), true);
        if (null != proxy) proxy.onReceivedSslError(webView, handler, error);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (null != proxy) proxy.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        if (null != proxy) proxy.onUnhandledKeyEvent(webView, event);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // Every intercepted request with a non-empty User-Agent header overwrites the stored
        // value, so a report carries the most recent one, not necessarily the failing page's.
        String ua = request.getRequestHeaders().get("User-Agent");
        if(!TextUtils.isEmpty(ua)){
            userAgent.set(ua);
        }

        // Unlike its siblings this overload calls proxy without a null check, relying on the
        // constructor's @NonNull contract.
        return proxy.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        if (proxy != null) {
            return proxy.shouldOverrideKeyEvent(webView, event);
        }
        return super.shouldOverrideKeyEvent(webView, event);
    }

    /**
     * Shared failure path for network and SSL errors: builds one detail map with the error, last
     * User-Agent, container label, class names and app and OS versions for XoneBLMAdapter.o, then
     * sends a shorter JSON summary to MonitorAdaptor.
     */
    private void onTraceReceivedError(WebView webView, int errorCode, String errorMsg, String failingUrl, boolean isSSLError) {

        Map<String,Object> advance = new HashMap<>();
        advance.put("errorCode", errorCode);
        advance.put("errorMsg", errorMsg);
        advance.put("failingUrl", failingUrl);
        advance.put("isSSLError", isSSLError);
        // Empty until shouldInterceptRequest has seen a request with a User-Agent header.
        advance.put("User-Agent",userAgent.get());
        advance.put("containerTAG",this.containerTAG);

        advance.put("webViewClass",webView.getClass().toString());
        advance.put("tracerClientClass",this.getClass().getName());
        // With proxy null, the report puts the tracer's own label in clientClass instead of a
        // class name.
        if(proxy!=null){
            advance.put("clientClass",proxy.getClass().getName());
        }else{
            advance.put("clientClass","WebViewClientTraceProxy");
        }

        advance.put("appVersion", AppUtils.getAppVerName(webView.getContext().getApplicationContext()));
        advance.put("osVersion", Build.VERSION.SDK_INT);
        XoneBLMAdapter.o(uniServiceNodeCode, uniLifecycleNodeCode, failingUrl, null, NODE_EVENT_FAILED_CODE, advance);

        MonitorAdaptor.commitMonitorAlarmFail(uniServicePoint, uniServiceModule, new JSONObject() {{
            put("event", "onTraceReceivedError");
            put("webview", webView.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVUCWebViewClientTracer.this.hashCode()));
            put("url", failingUrl);
            put("isSSLError", isSSLError);
        }}.toJSONString(), String.valueOf(errorCode), errorMsg);

        // Stamped after both reports are sent; onPageFinished compares against it to hold back a
        // success event right after an error.
        onErrorTime = System.currentTimeMillis();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures are traced: a failed image or script request reaches the proxy
        // alone, while a failed top-level document is reported with its url.
        if (request.isForMainFrame()) {
            String mainFrameUrl = request.getUrl().toString();
            onTraceReceivedError(webView, error.getErrorCode(), error.getDescription().toString(), mainFrameUrl);
        }

        if (null != proxy) proxy.onReceivedError(webView, request, error);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The main-frame filter sits inside onTraceReceivedHTTPError, so every HTTP error is still
        // forwarded to proxy.
        onTraceReceivedHTTPError(webView, request, errorResponse);

        if (null != proxy) proxy.onReceivedHttpError(webView, request, errorResponse);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {

        // Renderer loss is always reported as a failure with the WebView's current url; didCrash
        // and priority are added only when detail is non-null.
        MonitorAdaptor.commitMonitorAlarmFail(uniServicePoint, uniServiceModule, new JSONObject() {{
            put("event", "onRenderProcessGone");
            put("webview", webView.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVUCWebViewClientTracer.this.hashCode()));
            put("url", webView.getUrl());
            if (detail != null) {
                put("didCrash", detail.didCrash());
                put("priority", detail.rendererPriorityAtExit());
            }
        }}.toJSONString(),
                "onRenderProcessGone",
                detail != null ? "didCrash=" + detail.didCrash() : "");

        if (null != proxy) return proxy.onRenderProcessGone(webView, detail);
        return super.onRenderProcessGone(webView, detail);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (null != proxy) return proxy.shouldOverrideUrlLoading(webView, request);
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (null != proxy) return proxy.shouldOverrideUrlLoading(webView, url);
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (null != proxy) return proxy.shouldInterceptRequest(webView, url);
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * Fixed monitor point and module plus chain and node codes; every success and failure report
     * in this class uses these same four values.
     */
    private final String uniServicePoint = "Page_webview";
    private final String uniServiceModule = "h5Load";

    private final String uniServiceNodeCode = "CHAIN_H5_LOAD";
    private final String uniLifecycleNodeCode = "NODE_H5_LOAD";

    private final String NODE_EVENT_SUCCESS_CODE = "NODE_EVENT_SUCCESS_CODE";
    private final String NODE_EVENT_FAILED_CODE = "FAILED";

    /**
     * 0 means no error traced yet; otherwise the wall-clock time in ms of the latest traced error.
     * It is never reset, so each later error moves the 3000 ms window forward.
     */
    private long onErrorTime = 0;

    /**
     * Holds the last User-Agent; written from shouldInterceptRequest and read by the error
     * reporters, which may run on different threads.
     */
    private AtomicReference<String> userAgent = new AtomicReference<>("");

    private final WVUCWebViewClient proxy;

    public WVUCWebViewClientTracer(String containerTAG, Context context, @NonNull WVUCWebViewClient proxy) {
        super(context);
        this.containerTAG = containerTAG;
        this.proxy = proxy;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onTraceReceivedHTTPError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Sub-resource HTTP errors return here with no report and without touching onErrorTime, so
        // they never hold back a later success.
        if (!request.isForMainFrame()) {
            return;
        }
        String failingUrl = request.getUrl().toString();

        Map<String, Object> requestHeadDetails = new HashMap<>();
        requestHeadDetails.put("url", failingUrl);
        requestHeadDetails.put("isForMainFrame", request.isForMainFrame());
        // isRedirect is read only on API N and later, so on older devices the key is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            requestHeadDetails.put("isRedirect", request.isRedirect());
        requestHeadDetails.put("hasGesture", request.hasGesture());
        requestHeadDetails.put("method", request.getMethod());
        requestHeadDetails.put("requestHeaders", request.getRequestHeaders());
        requestHeadDetails.put("toString", request.toString());

        String errorMessage;
        // Here errorCode carries the HTTP status, e.g. 404 with its reason phrase as errorMsg,
        // rather than a WebView error constant.
        int statusCode = errorResponse.getStatusCode();
        errorMessage = errorResponse.getReasonPhrase();
        Map<String, Object> errorResponseDetails = new HashMap<>();
        errorResponseDetails.put("statusCode", statusCode);
        errorResponseDetails.put("reasonPhrase", errorMessage);
        errorResponseDetails.put("mimeType", errorResponse.getMimeType());
        errorResponseDetails.put("responseHeaders", errorResponse.getResponseHeaders());
        errorResponseDetails.put("encoding", errorResponse.getEncoding());
        errorResponseDetails.put("toString", errorResponse.toString());

        Map<String, Object> advance = new HashMap<>();
        advance.put("errorCode", statusCode);
        advance.put("errorMsg", errorMessage);
        advance.put("failingUrl", failingUrl);
        advance.put("User-Agent",userAgent.get());
        advance.put("containerTAG",this.containerTAG);
        advance.put("webViewClass",webView.getClass().toString());
        advance.put("tracerClientClass",this.getClass().getName());
        if(proxy!=null){
            advance.put("clientClass",proxy.getClass().getName());
        }else{
            advance.put("clientClass","WebViewClientTraceProxy");
        }
        advance.put("appVersion", AppUtils.getAppVerName(webView.getContext().getApplicationContext()));
        advance.put("osVersion", Build.VERSION.SDK_INT);
        // The two nested maps are added on top of the same keys onTraceReceivedError uses, except
        // isSSLError, so both failure kinds share one report shape.
        advance.put("requestDetails", requestHeadDetails);
        advance.put("errorResponseDetails", errorResponseDetails);

        XoneBLMAdapter.o(uniServiceNodeCode, uniLifecycleNodeCode, failingUrl, null, NODE_EVENT_FAILED_CODE, advance);

        MonitorAdaptor.commitMonitorAlarmFail(uniServicePoint, uniServiceModule, new JSONObject() {{
            put("event", "onTraceReceivedHTTPError");
            put("webview", webView.getClass().getSimpleName());
            put("tracer", Integer.toHexString(WVUCWebViewClientTracer.this.hashCode()));
            put("url", failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) put("isRedirect", request.isRedirect());
        }}.toJSONString(), String.valueOf(statusCode), errorMessage);
        // Stamping here means a main-frame HTTP error also holds back the success event of a
        // finish within 3000 ms.
        onErrorTime = System.currentTimeMillis();
    }

    /**
     * Non-SSL shorthand used by both onReceivedError overloads.
     */
    private void onTraceReceivedError(WebView webView, int errorCode, String errorMsg, String failingUrl) {
        onTraceReceivedError(webView, errorCode, errorMsg, failingUrl, false);
    }
}
