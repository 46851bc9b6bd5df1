/*
 * Embeds a pooled WindVane web view in the fragment layout and routes its page, error, crash,
 * resource and file chooser callbacks back into the fragment. onCreateView takes a view from
 * CnWebViewPool and attaches it to the container. initWebView then installs the clients and either
 * loads the URL from the arguments or refreshes an already loaded named view with that URL's
 * parameters. When the renderer crashes, a fresh pooled view is swapped in and initWebView runs
 * again. onDestroy hands the view back to the pool only while it is still attached to this
 * fragment's container.
 */
package com.milavan.cnuni.service.webview.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.constants.CnBaseConstants;
import com.milavan.cnuni.basic.utils.UriHelper;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.FileChooserComponent;
import com.milavan.cnuni.service.customview.FileChooserParamsAdapter;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.local_res.LocalWebResourceManager;
import com.milavan.cnuni.service.webview.tracer.WVWebViewClientTracer;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;
import com.milavan.cnuni.service.webview.view.CnWVWebView;
import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.milavan.wenger_apm.nrm.reporter.NRMReporter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * webView 加载管理界面,用于管理 WebViewFragment 视图
 *
 */
public class CnWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "CnWebViewFragment";

    /**
     * Replaced in place when the renderer crashes, so callers must read this field each time
     * instead of keeping their own reference.
     */
    public CnWVWebView mWebView = null;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Calibration runs only when the fragment becomes visible again and its view has not been
        // destroyed.
        if(mWebView!=null&&!mWebView.isDestroyed()){
            if(!hidden){
                CnWebViewPool.evaluateLcpCalibrate(mWebView);
            }
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        fileChooserComponent = new FileChooserComponent(getActivity(), root);
        // The cast assumes the pool returns a CnWVWebView; any other type throws
        // ClassCastException here.
        mWebView = (CnWVWebView) CnWebViewPool.getInstance().acquireWebView(getActivity(), getWebViewTag(), false);
        mWebView.setInUse(true);
        CLog.i(TAG, ">>> initWebView  " + mWebView);
        webViewContainer = root.findViewById(R.id.wvwebview_container);
        // The view fills the container in both directions.
        webViewContainer.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recordPreloadTime();
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        CLog.e("CnBaseWebViewFragment", "", "initView");
    }

    @Override
    public void initWebView(Bundle bundle) {
        mWebView.getSettings().setSavePassword(false);
        CLog.i(TAG, ">>> initWebView  UserAgent=" + mWebView.getSettings().getUserAgentString());
        mWebView.setWebViewClient(new WVWebViewClientTracer(TAG, new WVWebViewClient(getContext()) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                CLog.i(TAG, "onPageFinished url:" + url);
                // This flag decides, in initWebView, whether a reused view is refreshed with new
                // parameters or fully reloaded.
                mWebView.setLoadFinished(true);
                CnWebViewFragment.this.onPageFinished(url);
                setTitle(webView.getTitle());
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                CLog.i(TAG, "onPageStarted url:" + url);
                // Clearing the flag when a load starts means a view reused mid-load is fully
                // reloaded rather than refreshed.
                mWebView.setLoadFinished(false);
                CnWebViewFragment.this.onPageStarted(webView.getTitle(), url);
                setTitle(webView.getTitle());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page is shown first, the failing URL and code are then reported, and
                // finally the fragment's own error hook runs.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 处理错误信息
                CLog.e(TAG, "onReceivedError errorCode:" + errorCode + " description: " + description);
                // 显示网络错误页面或提示用户
                showNetworkError(false);
                //异常请求上报
                NRMReporter.getInstance().reportAbnormalDefaultPage(failingUrl, String.valueOf(errorCode));
                CnWebViewFragment.this.onReceiverError(errorCode, description, failingUrl);
            }

            /**
             * 渲染进程退出回调，崩溃时替换为新的 WebView
             */
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // RenderProcessGoneDetail.didCrash needs API 26, so older devices fall through to
                // super.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    {
                        boolean crashed = detail.didCrash();
                        CLog.e(TAG, "TestCrashAAA=> didCrash:" + crashed + "，" + detail.getClass());
                        if (crashed) {
                            CLog.i("TestCrashAAA", "rendererPriorityAtExit==> " + detail.rendererPriorityAtExit() + " url: " + view.getUrl());
                            // A crash of any other view is still reported as handled, but only the
                            // current view is replaced. Returning true keeps the app process
                            // alive, since WebView kills the app when this callback returns false.
                            if (view == mWebView) {
                                ViewGroup parent = (ViewGroup) mWebView.getParent();
                                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                                mWebView = (CnWVWebView) CnWebViewPool.getInstance().exchangeBrokenWebView(getActivity(), mWebView);
                                // Inserting at index 0 with the old layout params keeps the new
                                // view beneath any other children. initWebView then installs the
                                // clients on it again and reloads the argument URL.
                                parent.addView(mWebView, 0, params);
                                initWebView(getArguments());
                            }
                            return true;
                        }
                    }
                }
                // Renderer exits that are not crashes, and older SDKs, fall back to the default
                // handling.
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 拦截图片请求并加载本地图片
                String url = request.getUrl().toString();
                // Lookup order is local images first, then other local web resources, then the
                // default network path.
                if (CNUniWebViewUtils.isLocalImageResource(url)) {
                    // 本地图片拦截
                    return CNUniWebViewUtils.loadLocalImage(url);
                }
                if (LocalWebResourceManager.hasLocalResource(getContext(), request.getUrl().toString())) {
                    return LocalWebResourceManager.getLocalWebResource(getContext(), request.getUrl().toString());
                }
                return super.shouldInterceptRequest(view, request.getUrl().toString());
            }
        }));
        mWebView.setWebChromeClient(new WVWebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                boolean result = super.onConsoleMessage(consoleMessage);
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String msgStr = consoleMessage.message();
                    CLog.e(TAG, "onConsoleMessage white screen:" + msgStr);
                    // An error message containing both "undefined" and "'call'" is read as the
                    // WindVane bridge not being ready yet. The preference defaults to true and is
                    // saved as false, so only the first such error ever seen triggers a refresh.
                    if (msgStr != null && msgStr.contains("undefined") && msgStr.contains("'call'")) {
                        if (SharedPreUtils.getInstance(getContext()).getBooleanStorage("_WV_APP_FIRST_OPEN", true)) {
                            // 首次打开时只刷新一次，等待 WindVane 可用后重新加载
                            SharedPreUtils.getInstance(getContext()).saveStorage("_WV_APP_FIRST_OPEN", false);
                            refreshIfWindVaneAvailable();
                        }
                    }
                }
                return result;
            }

            /**
             * Tell the host application the current progress of loading a page.
             *
             * @param webView             The WebView that initiated the callback.
             * @param progress       Current page loading progress, represented by
             *                       an integer between 0 and 100.
             */
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);

                if (mPbPageLoading != null) {
                    // At 100 the bar is hidden. Any lower value shows it again and updates it, so
                    // a new load brings it back.
                    if (progress == 100) {
                        mPbPageLoading.setVisibility(View.GONE);
                    } else {
                        if (mPbPageLoading.getVisibility() == View.GONE) {
                            mPbPageLoading.setVisibility(View.VISIBLE);
                        }
                        mPbPageLoading.setProgress(progress);
                    }
                }

                if (mContentPageLoadingListener != null) {
                    // Progress is reported against a fixed maximum of 100.
                    mContentPageLoadingListener.onProgress(progress, 100);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                             FileChooserParams fileChooserParams) {
                // The callback stays in the component until onActivityResult forwards the picker
                // result. Returning true tells WebView that the app owns the chooser.
                fileChooserComponent.setCallback(callback);
                fileChooserComponent.showDialog(new FileChooserParamsAdapter(fileChooserParams));
                return true;
            }

        });
        if (bundle != null) {
            String url = bundle.getString(CnBaseConstants.WEBVIEW_URL);
            if (!TextUtils.isEmpty(url)) {
                // Example: no longPressSaveImage parameter, or "true" in any letter case, enables
                // saving. Values such as "false", "0" or "yes" make parseBoolean return false,
                // which disables it.
                String longPressSaveImage = Uri.parse(url).getQueryParameter("longPressSaveImage");
                if (TextUtils.isEmpty(longPressSaveImage) || Boolean.parseBoolean(longPressSaveImage)) {
                    mWebView.openLongPressSaveImage();
                } else {
                    mWebView.closeLongPressSaveImage();
                }
                handlerNavBarVisible();
            }
            // A named view that has finished loading gets the URL's query parameters through
            // refreshData instead of a full reload. In every other case the URL is loaded.
            if (mWebView.isNamed() && mWebView.isLoadFinished()) {
                Map<String, String> map = CNUniWebViewUtils.getParamsFromUrl(url);
                mWebView.refreshData(map);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public Uri getLoadingUri() {
        // Returns null once the view has been released.
        if (mWebView == null) return null;
        return UriHelper.parseUrl(mWebView.getUrl());
    }

    @Override
    public <T> T getWebViewAsType(Class<T> clazz) {
        // The cast is unchecked because of erasure, so a wrong clazz fails only where the caller
        // uses the result.
        return (T) (mWebView);
    }

    @Override
    public void closeLongPressSaveImage() {
        if (mWebView != null) {
            mWebView.closeLongPressSaveImage();
        }
    }

    @Override
    public boolean goBack() {
        try {
            // Exceptions from the web view are logged and treated as "cannot go back", leaving the
            // caller to handle the back press.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        } catch (Exception e) {
            CLog.e(TAG, "canGoBack error:", e);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        // The component is created in onCreateView, so this call assumes the view has already been
        // created.
        fileChooserComponent.processActivityResult(requestCode, resultCode, data);

    }

    private void doRealDestroy() {
        if (mWebView != null) {
            // Teardown order is hide, drop child views, detach from the parent, blank the page and
            // then destroy. Nulling the field makes the null checks elsewhere skip the released
            // view.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            // Tells the page that the host has resumed by firing a named event into it.
            mWebView.fireEvent("station_onResume");
        }
    }

    @Override
    public void onDestroy() {
        // Recycling happens only while the view is still a child of the container. A view that was
        // swapped in after a crash is added to that same parent, so it still qualifies.
        if (webViewContainer != null && mWebView != null && mWebView.getParent() == webViewContainer) {
            CnWebViewPool.getInstance().recycleWebView(mWebView);
        }
        super.onDestroy();
    }

    public void refreshIfWindVaneAvailable() {
        if (mWebView == null){
            return;
        }
        // The script evaluates to true while window.WindVane is undefined, and the callback
        // receives the result as the string "true" or "false".
        mWebView.evaluateJavascript("(function() { return window.WindVane == undefined; })();", (s)->{
            {
                CLog.e(TAG, "onConsoleMessage loadUrlAfterWindVaneInit WindVane is null? : " + s);
                // "false" means the bridge exists, so the page is reloaded. Otherwise the check
                // repeats every 100 ms until the bridge appears or mWebView becomes null.
                if ("false".equalsIgnoreCase(s)) {
                    reloadURL();
                } else {
                    mHandler.postDelayed(this::refreshIfWindVaneAvailable, 100);
                }
            }
        });
    }
}
