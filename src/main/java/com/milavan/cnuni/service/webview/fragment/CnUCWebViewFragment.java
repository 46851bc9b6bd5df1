/*
 * Shows a web page in a UC-kernel web view taken from the shared CnWebViewPool in onCreateView and
 * added to the layout's container. initWebView, called from the base initView, dereferences that
 * pooled view, so it depends on onCreateView having acquired it. It installs a traced view client
 * that updates the title, answers requests from ZCache or local images, rebuilds the view after a
 * renderer crash and lets subclasses take over navigation, plus a chrome client that drives the
 * progress bar and file chooser. It then loads the argument url, or only refreshes data when a
 * named view has already finished loading. onDestroy detaches and destroys the view and clears
 * mWebView.
 */
package com.milavan.cnuni.service.webview.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.constants.CnBaseConstants;
import com.milavan.cnuni.basic.utils.UriHelper;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.FileChooserComponent;
import com.milavan.cnuni.service.customview.FileChooserParamsAdapter;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.tracer.WVUCWebViewClientTracer;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.wenger_apm.nrm.reporter.NRMReporter;
import com.taobao.zcache.ResourceRequest;
import com.taobao.zcache.ResourceResponse;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.util.ZCacheHelper;

/**
 * 使用UC内核的 WebView 容器
 */
public class CnUCWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "CnUCWebViewFragment";
    /**
     * The pooled view; it is swapped for a new instance after a renderer crash and is null after
     * onDestroy.
     */
    public CnWVUCWebView mWebView = null;

    @Override
    public void initView() {
        super.initView();
        CLog.e("CnBaseUCWebViewFragment", "", "initView");
    }

    @Override
    public void initWebView(Bundle args) {
        // Stops the kernel from offering to store form passwords.
        mWebView.getSettings().setSavePassword(false);
        CLog.i(TAG, ">>> initUCWebView  UserAgent=" + mWebView.getSettings().getUserAgentString());
        // The anonymous client is wrapped in a tracer; its overrides reach the fragment through
        // the outer instance, so they act on whatever mWebView currently is.
        mWebView.setWebViewClient(new WVUCWebViewClientTracer(TAG, getContext(), new WVUCWebViewClient(getContext()) {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        // The title is pushed on both start and finish; an empty title at start is
                        // ignored by setTitle, and the finished page's title replaces it later.
                        setTitle(webView.getTitle());
                    }

                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                        super.onPageStarted(webView, url, favicon);
                        setTitle(webView.getTitle());
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        showNetworkError(false);
                        // The error code is sent as a string together with the failing url.
                        NRMReporter.getInstance().reportAbnormalDefaultPage(failingUrl, String.valueOf(errorCode));
                    }

                    @Override
                    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

                        // didCrash and rendererPriorityAtExit are read only from API 26 on; older
                        // devices go to the default handling.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean didCrash = detail.didCrash();
                            CLog.e("TestCrashAAA", "didCrash:" + didCrash);
                            if (didCrash) {
                                CLog.i("TestCrashAAA", "rendererPriorityAtExit==> " + detail.rendererPriorityAtExit() + " url: " + view.getUrl());
                                // 渲染进程崩溃后，重建 WebView 并放回原位置
                                if (view == CnUCWebViewFragment.this.mWebView) {
                                    // Parent and layout params must be read before doRealDestroy
                                    // detaches the view and nulls mWebView.
                                    ViewGroup parent = (ViewGroup) CnUCWebViewFragment.this.mWebView.getParent();
                                    ViewGroup.LayoutParams layoutParams = CnUCWebViewFragment.this.mWebView.getLayoutParams();
                                    doRealDestroy();

                                    // The replacement is built directly rather than taken from the
                                    // pool, and gets the same id so id lookups still find it.
                                    CnUCWebViewFragment.this.mWebView = new CnWVUCWebView(getActivity());
                                    CnUCWebViewFragment.this.mWebView.setId(R.id.wv_webview);

                                    // Index 0 puts it first among the parent's children, so it is
                                    // drawn beneath siblings such as the progress bar.
                                    parent.addView(CnUCWebViewFragment.this.mWebView, 0, layoutParams);
                                    // Re-running initWebView installs fresh clients on the new
                                    // view and repeats the argument-driven title and load steps.
                                    initWebView(getArguments());
                                }
                                // Returning true reports the crash as handled; an exit without a
                                // crash falls through to the default handling.
                                return true;
                            }
                        }
                        return super.onRenderProcessGone(view, detail);
                    }

                    /**
                     * 获取资源之前的拦截，命中 ZCache 或本地图片时直接返回
                     */
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                        // A ZCache hit is served from memory, a local image resource from
                        // CNUniWebViewUtils, and anything else goes to the default loader.
                        String url = request.getUrl().toString();
                        ResourceRequest resourceRequest = new ResourceRequest(String.valueOf(request.getUrl()), request.getRequestHeaders());
                        if (ZCacheHelper.isHit(resourceRequest)) {

                            ResourceResponse resourceResponse = ZCacheHelper.getResponse(resourceRequest);
                            Map<String, String> headers = resourceResponse.getHeader();
                            byte[] body = resourceResponse.getData();
                            // An empty cached body is not served; the request falls back to the
                            // default loader instead.
                            if (body == null || body.length == 0) {
                                CLog.e("CnUCWebViewFragment", "data is empty. url=" + url);
                                return super.shouldInterceptRequest(webView, url);
                            }
                            // Only the MIME part is kept: "text/html; charset=utf-8" becomes
                            // "text/html", and a missing header gives an empty type.
                            String contentType = headers.getOrDefault("Content-Type", "").split(";")[0];
                            // Encoding is passed as an empty string; the full cached headers are
                            // then attached to the response.
                            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, "",
                                    new ByteArrayInputStream(body));
                            webResourceResponse.setResponseHeaders(headers);
                            return webResourceResponse;
                        } else if (CNUniWebViewUtils.isLocalImageResource(url)) {
                            return CNUniWebViewUtils.loadLocalImageUC(url);
                        }
                        return super.shouldInterceptRequest(webView, request.getUrl().toString());
                    }

                    /**
                     * 优先交给 Fragment 处理，未处理时走默认逻辑
                     */
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // The fragment hook returns false by default, so the default client logic
                        // decides unless a subclass claims the url.
                        if (CnUCWebViewFragment.this.shouldOverrideUrlLoading(webView, url)) {
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(webView, url);
                    }

                }
        ));

        mWebView.setWebChromeClient(new WVUCWebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (mPbPageLoading != null) {
                    // Progress 30 shows the bar, if hidden, and sets it to 30; progress 100 hides
                    // it, so the next load below 100 shows it again.
                    if (newProgress == 100) {
                        mPbPageLoading.setVisibility(View.GONE);
                    } else {
                        if (mPbPageLoading.getVisibility() == View.GONE) {
                            mPbPageLoading.setVisibility(View.VISIBLE);
                        }
                        mPbPageLoading.setProgress(newProgress);
                    }
                }
                if (mContentPageLoadingListener != null) {
                    // The listener gets every update, with 100 as the maximum, whether or not the
                    // progress bar exists.
                    mContentPageLoadingListener.onProgressChanged(newProgress, 100);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true means the callback will be answered later; the component delivers
                // the picked files from processActivityResult.
                fileChooserComponent.setCallback(valueCallback);
                fileChooserComponent.showDialog(new FileChooserParamsAdapter(fileChooserParams));
                return true;
            }
        });

        // Starts as the app name and is replaced by WEBVIEW_TITLE from the arguments when present.
        String defualtTitle = getResources().getString(R.string.app_name);
        if (args != null) {
            String url = args.getString(CnBaseConstants.WEBVIEW_URL);
            if (!TextUtils.isEmpty(url)) {
                CLog.i(TAG, ">>> initUCWebView  url=" + url);
                Uri parseUri = Uri.parse(url);
                String longPressSaveImage = parseUri.getQueryParameter("longPressSaveImage");

                // A missing or empty parameter, or "true" in any case, enables saving images on
                // long press; any other value such as "false" or "0" disables it.
                if (TextUtils.isEmpty(longPressSaveImage) || Boolean.parseBoolean(longPressSaveImage)) {
                    mWebView.openLongPressSaveImage();
                } else {
                    mWebView.closeLongPressSaveImage();
                }

                //设置navbar
                handlerNavBarVisible();
            } else {
                CLog.w(TAG, ">>> initUCWebView  url is null");
            }
            // 默认使用webview标题
            if (args.containsKey(WEBVIEW_TITLE)) {
                defualtTitle = args.getString(WEBVIEW_TITLE);
            }
            // This default shows until the page's title arrives from the client callbacks.
            setTitle(defualtTitle);

            // A named pooled view that already finished loading keeps its page and only receives
            // the url's parameters; any other view loads the url.
            if (mWebView.isNamed() && mWebView.isLoadFinished()) {
                Map<String, String> params = CNUniWebViewUtils.getParamsFromUrl(url);
                mWebView.refreshData(params);
            } else {
                mWebView.loadUrl(url);
            }
        } else {
            CLog.w(TAG, ">>> initUCWebView  bundle is null");
        }
    }

    /**
     * Hook for subclasses; returning true stops the client from handling the url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        // The result goes to both the web view and the file chooser, which delivers picked files
        // to the pending page callback.
        fileChooserComponent.processActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class builds the layout first; the file chooser and the container lookup both
        // need that view.
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        fileChooserComponent = new FileChooserComponent(getActivity(), fragmentView);

        CnWebViewPool pool = CnWebViewPool.getInstance();
        // The cast expects the pool to hand out a CnWVUCWebView; setInUse marks it as taken by
        // this fragment.
        mWebView = (CnWVUCWebView) pool.acquireWebView(getActivity(), getWebViewTag(), true);
        mWebView.setInUse(true);
        CLog.i(TAG, ">>> initWebView  " + mWebView);

        webViewContainer = (FrameLayout) fragmentView.findViewById(R.id.wvwebview_container);
        webViewContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs once the view is attached, so the reported time spans from the pool's preload start
        // to the view being placed on screen.
        recordPreloadTime();

        return fragmentView;
    }

    @Override
    public <T> T getWebViewAsType(Class<T> type) {
        // The unchecked cast returns mWebView for any requested type; because of erasure, a
        // mismatch surfaces as a ClassCastException at the caller, and a null view is returned as
        // null.
        return (T) (mWebView);
    }

    @Override
    public Uri getLoadingUri() {
        if (mWebView == null) {
            return null;
        }
        return UriHelper.parseUrl(mWebView.getUrl());
    }


    @Override
    public void closeLongPressSaveImage() {
        if (mWebView != null) {
            mWebView.closeLongPressSaveImage();
        }
    }

    /**
     * 移除并销毁当前 WebView
     */
    private void doRealDestroy() {
        // Unlike onDestroy, this does not check isDestroyed and runs no try block; it only runs
        // from the crash path.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) (mWebView.getParent())).removeView(mWebView);
            }
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean goBack() {
        // Errors from the kernel are logged and reported as "not gone back", so the caller handles
        // the back press itself.
        try {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();

                return true;
            }
        } catch (Exception e) {
            CLog.e("CnUCWebViewFragment", "canGoBack error:", e);
        }
        return false;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown is wrapped in try/finally so a failure is only logged, and mWebView is still
        // cleared, so getLoadingUri and goBack then see null.
        if (mWebView != null) {
            try {
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                if (mWebView.getParent() != null) {
                    ((ViewGroup) (mWebView.getParent())).removeView(mWebView);
                }
                // A view that is already destroyed is only detached, not destroyed a second time.
                if (!mWebView.isDestroyed()) {
                    mWebView.loadUrl("about:blank");
                    mWebView.destroy();
                }
            } catch (Exception e) {
                CLog.e(TAG, "onDestroy: " + e.getMessage());
            } finally {
                mWebView = null;
            }

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // LCP calibration runs only when the fragment becomes visible and its view is still alive.
        if (mWebView != null && !mWebView.isDestroyed() && !hidden) {
            CnWebViewPool.evaluateLcpCalibrate(mWebView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            // After the kernel resumes, the page is told through the "station_onResume" event.
            mWebView.fireEvent("station_onResume");
        }
    }
}
