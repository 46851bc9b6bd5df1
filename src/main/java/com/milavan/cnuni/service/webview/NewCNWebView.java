/*
 * Hosts one web page in a WindVane-based web view that is borrowed from CnWebViewPool and returned
 * to it in onDestroy. onCreate reads the URL from the intent extras, acquires a pooled CnWVWebView
 * by a tag derived from that URL and attaches it to the layout. It then calls initWebView to
 * install the clients and getIntentData to apply flags from the URL query and either load the page
 * or push new parameters into an already loaded page. The view client and the chrome client share
 * per-load state with the activity: the success flag and error text, the first-render timer, and
 * the fullscreen video view and its callback. If the renderer process crashes, the web view is
 * destroyed and replaced by a new, unpooled one, and the same two setup steps run again.
 */
package com.milavan.cnuni.service.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.ut.UserTrackAdaptor;
import com.milavan.cnuni.adapter.xone.XoneNRMAdapter;
import com.milavan.cnuni.basic.utils.AppUtils;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.service.customview.FileChooserComponent;
import com.milavan.cnuni.service.customview.FileChooserParamsAdapter;
import com.milavan.cnuni.service.network.NetworkDiagnoseComponent;
import com.milavan.cnuni.service.webview.def.IBaseContextModifier;
import com.milavan.cnuni.service.webview.tracer.WVWebViewClientTracer;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;
import com.milavan.cnuni.service.webview.view.CnWVWebView;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.mone.monitor.base.service.IPageMonitor;
import com.milavan.wenger_apm.nrm.reporter.NRMReporter;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.PageLoadMonitor;

public class NewCNWebView extends BaseRoboActivity implements IPageMonitor {
    /**
     * Extra key for the initial title; getIntentData reads it and uses an empty title when it is
     * absent.
     */
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_URL = "url";
    private static final String MODULE = "WEB_MODULE";
    private static final String TAG = "NewCNWebView";
    /**
     * Public switch read only in onReceivedError; while false, the network diagnose component is
     * never made visible, although its retry action is still set.
     */
    public boolean useCommonNetworkTips = false;
    @Nullable
    private String url = "";
    /**
     * Resolved in getIntentData: a useNativeTitleBar query parameter in the URL takes precedence
     * over the intent extra of the same name.
     */
    private boolean isUseNativeTitleBar = false; // 是否使用h5传入字段来控制原生标题栏
    private boolean hijackBackPress = false; // h5页面希望拦截原生物理返回按钮
    @NonNull
    public FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER);
    private FrameLayout flWebViewContainer;
    /**
     * 视频全屏播放 VIEW
     */
    @Nullable
    private View mCustomView;
    /**
     * 视频全屏播放的回调
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * 全屏时视频加载view
     */
    private ViewGroup mCustomViewContainer;
    private NetworkDiagnoseComponent mNetworkDiagnoseComponent;
    private CnWVWebView webView;
    private FrameLayout webViewContainer;

    private ProgressBar mPbPageLoading;
    private View mRootView;
    @Nullable
    private WVWebChromeClient mWebChromeClient;
    /**
     * Cleared on the first onResume so that showFloatingAndPopup4H5 runs once per activity
     * instance, while station_onResume is fired on every resume.
     */
    private boolean mFirstResume = true;
    /**
     * Set in the first onPageFinished and never cleared, so only this activity's first page load
     * is timed and reported through XoneNRMAdapter. Every onPageStarted before that first finish
     * resets mStartTime and calls start again.
     */
    private boolean isLoggedFirstRender;
    /**
     * Per-load result: onReceivedError sets this to false and stores the description in errorDesc;
     * onPageFinished reports both to PageLoadMonitor and resets them to true and "".
     */
    private boolean isSuccess = true;
    private String errorDesc = "";
    private long mStartTime; // 从onPageStarted到onPageFinished，渲染时长
    private FileChooserComponent fileChooserComponent;
    /**
     * Static, so one modifier set through setBaseContextModifier applies to every later instance
     * until it is replaced.
     */
    private static IBaseContextModifier mBaseContextModifier;

    /**
     * 设置 attachBaseContext 时用于修改 Context 的对象
     *
     * @param contextModifier
     */
    public static void setBaseContextModifier(IBaseContextModifier contextModifier) {
        mBaseContextModifier = contextModifier;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = newBase;
        // The modifier's result replaces the incoming context before super.attachBaseContext, so
        // the whole activity runs on the modified context.
        if (null != mBaseContextModifier) {
            context = mBaseContextModifier.modify(newBase);
        }
        super.attachBaseContext(context);
    }

    @Nullable
    @Override
    public String getMonitorPageName() {
        // Empty until onCreate assigns the bundle URL; getIntentData may later reassign it from
        // the same extras.
        return url;
    }

    @Override
    public int getNavBarResId() {
        return R.id.station_title_bar;
    }

    @Override
    public void initNavBar() {
        super.initNavBar();
        // When onCreate calls this, getIntentData has not run yet, so the flag is still false and
        // the bar starts hidden; getIntentData applies the resolved value again afterwards.
        setNavBarVisibility(isUseNativeTitleBar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go first to the web view and then to the file chooser; fileChooserComponent is
        // only assigned in onCreate, so this relies on onCreate having run.
        if (null != webView) {
            webView.onActivityResult(requestCode, resultCode, intent);
        }
        fileChooserComponent.processActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        CLog.i(TAG, "onBackPressed  hijackBackPress=" + hijackBackPress);
        // Unless the page hijacks back presses, the order is: leave fullscreen video if it is
        // showing, otherwise step back in the web history, and finish the activity only when there
        // is no history or canGoBack throws.
        if (!hijackBackPress) {
            if (null != mCustomView && mWebChromeClient != null) {
                mWebChromeClient.onHideCustomView();
            } else {
                // Calls cancel on the file chooser before any navigation, so a pending chooser is
                // dealt with whether the page goes back or the activity finishes.
                fileChooserComponent.cancel();
                try {
                    if (null != webView && webView.canGoBack()) {
                        CLog.i(TAG, "onBackPressed  webview goBack");
                        webView.goBack(); // goBack()表示返回WebView的上一页面
                        return;
                    }
                } catch (Exception e) {
                    CLog.e(TAG, "canGoBack error:", e);
                }
                CLog.i(TAG, "onBackPressed  finish");
                this.finish();// 结束当前页面
            }
        } else {
            // In hijack mode the activity never goes back or finishes here; the page receives an
            // onBackPressed event and must handle navigation itself.
            WVStandardEventCenter.postNotificationToJS(webView, "onBackPressed", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getMonitorPageName already returns the real URL while
        // the base class is being created.
        url = getBundleUrl();

        super.onCreate(savedInstanceState);
        PageLoadMonitor.getInstance().onPageCreate();
        setContentView(R.layout.cnwebview);
        flWebViewContainer = findViewById(R.id.fl_webview_container);

        // The tag derived from the URL selects which pooled web view acquireWebView returns, so
        // URLs with the same tag can get a view that already holds a loaded page.
        String webViewUrlTag = CNUniWebViewUtils.getTag(getBundleUrl());
        CLog.i(TAG, "getSignPageTag, webViewUrlTag = " + webViewUrlTag);
        webView = (CnWVWebView)CnWebViewPool.getInstance().acquireWebView(this, webViewUrlTag, false);

        // Marked in use before being attached, so the pool can tell it apart from idle views until
        // onDestroy recycles it.
        webView.setInUse(true);
        webViewContainer = ((FrameLayout) findViewById(R.id.cnwebview));
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mPbPageLoading = (ProgressBar) findViewById(R.id.pb_page_loading);
        mRootView = findViewById(R.id.webview_rootview);
        mCustomViewContainer = (ViewGroup) findViewById(R.id.custom_view_container);
        mNetworkDiagnoseComponent = (NetworkDiagnoseComponent) findViewById(R.id.network_diagnose_component);
        // Hidden until onProgressChanged first reports a value below 100.
        mPbPageLoading.setVisibility(View.GONE);
        fileChooserComponent = new FileChooserComponent(this, mRootView);
        // Order matters: the nav bar and web view clients must be set before getIntentData loads
        // the URL, so the first callbacks reach this activity's clients.
        initNavBar();
        initWebView();
        getIntentData();
        initTitleButtonRight();
        if (savedInstanceState != null) {
            savedInstanceState.getInt("key", -1);
            CLog.e(TAG, "onRestoreInstanceState, : ");
        }
    }

    @Override
    public void onDestroy() {
        // A view is returned to the pool only while it is still a child of this activity's
        // container; after a renderer crash the replacement is added to the same parent, so it
        // passes this check too.
        if(webView != null && webViewContainer != null && webView.getParent() == webViewContainer) {
            // TextUtils.isEmpty also treats a null name as empty, so an unnamed view is released
            // by force.
            webView.setForceRelease(TextUtils.isEmpty(webView.getName())); // 当webView的name为空时，才认为是强制释放状态
            CnWebViewPool.getInstance().recycleWebView(webView);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 needs at least three grant results with the third one granted; otherwise
        // the chooser is cancelled and a toast asks for microphone permission. For example,
        // results of length 2 fail the check before any index is read.
        if (requestCode == 0) {
            if (grantResults.length <= 2 || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                fileChooserComponent.cancel();
                showToast("请授于麦克风权限");
                return;
            }
            fileChooserComponent.openVideoCaptureSmall();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
            // The page receives a station_onResume event on every resume, including the first one
            // after onCreate.
            webView.fireEvent("station_onResume");
        }
        if (mFirstResume) {
            mFirstResume = false;
            this.showFloatingAndPopup4H5();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a marker value of 1 that onCreate reads back when the activity is recreated.
        outState.putInt("key", 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen exits fullscreen video; mCustomView is cleared even when there is no
        // chrome client to hide the view.
        if (null != mCustomView) {
            if (null != mWebChromeClient) {
                mWebChromeClient.onHideCustomView();
            }
            mCustomView = null;
        }
    }

    @Override
    public boolean onTitleBarBackButtonClick() {
        // Returns true only when the click was used to step back in the web history. Otherwise it
        // records a back-button tracking event and returns false, which leaves the click to the
        // caller.
        try {
            if (null != webView && webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                UserTrackAdaptor.makeUt("Button", "back");
            }
        } catch (Exception e) {
            CLog.e(TAG, "onTitleBarBackButtonClick error:", e);
        }
        return false;
    }

    private void initTitleButtonRight() {
    }

    private void showFloatingAndPopup4H5() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes each touch event to Matrix's method tracer before normal dispatch.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Nullable
    @Override
    public List<BasePresenter> getPresenters() {
        // This activity supplies no presenters to the base class.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to AppMethodBeat so Matrix can track when the window becomes
        // visible.
        AppMethodBeat.at(this, hasFocus);
    }

    private String getBundleUrl() {
        Bundle bundle = getIntent().getExtras();
        String localUrl = "";
        // Returns "" when the url extra is missing or empty.
        if (bundle.containsKey(NewCNWebView.WEBVIEW_URL)) {
            localUrl = bundle.getString(NewCNWebView.WEBVIEW_URL);
        }
        if (TextUtils.isEmpty(localUrl)) {
            if (bundle.containsKey("url")) {
                localUrl = bundle.getString("url");
            }
        }
        CLog.i(TAG, "getBundleUrl, url = " + localUrl);
        return localUrl;
    }

    /**
     * 获取intent的数据
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle != null) {
                // 获取传来的url,拿到这个url之后对该url进行处理
                url = bundle.containsKey(NewCNWebView.WEBVIEW_URL)
                        ? bundle.getString(NewCNWebView.WEBVIEW_URL) : "";
                if (TextUtils.isEmpty(url)) {
                    url = bundle.containsKey("url") ? bundle.getString("url") : "";
                }
                if (!TextUtils.isEmpty(url)) {
                    // longPressSaveImage=false URL网页不使用长按保存图片功能
                    String params = Uri.parse(url)
                            .getQueryParameter("longPressSaveImage");
                    // Long-press save stays on unless the parameter is present and does not parse
                    // as true; parseBoolean ignores case, so "TRUE" enables it and "0" disables
                    // it.
                    if (TextUtils.isEmpty(params) || Boolean.parseBoolean(params)) {
                        webView.openLongPressSaveImage();
                    } else {
                        webView.closeLongPressSaveImage();
                    }
                    // useNativeTitleBar=true URL网页使用原生title栏
                    params = Uri.parse(url).getQueryParameter("useNativeTitleBar");
                    if (TextUtils.isEmpty(params)) {
                        isUseNativeTitleBar =
                                bundle.containsKey("useNativeTitleBar")
                                        && bundle.getBoolean("useNativeTitleBar");
                    } else {
                        isUseNativeTitleBar = Boolean.parseBoolean(params);
                    }
                    // hijackBackPress=true URL网页接管物理返回按钮
                    params = Uri.parse(url).getQueryParameter("hijackBackPress");
                    // This only ever sets the flag to true; an absent or false parameter leaves
                    // its current value unchanged.
                    if (!TextUtils.isEmpty(params) && Boolean.parseBoolean(params)) {
                        hijackBackPress = true;
                    }
                }
                String title = "";
                if (bundle.containsKey(NewCNWebView.WEBVIEW_TITLE)) {
                    title = bundle.getString(NewCNWebView.WEBVIEW_TITLE);
                }
                // The extra title is only a starting value; onPageStarted, onReceivedTitle and
                // onPageFinished replace it with the page's own title.
                setTitle(title);
                setNavBarVisibility(isUseNativeTitleBar);
            }
            if (!TextUtils.isEmpty(url) && null != webView) {
                // 处理静默刷新数据
                if (webView.isNamed() && webView.isLoadFinished()) {
                    Map<String, String> params = CNUniWebViewUtils.getParamsFromUrl(url);
                    webView.refreshData(params);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                // Shown when the URL is empty or the web view is null.
                ToastUtil.show(getApplicationContext(), "url链接为空");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        webView.setPadding(0, 0, 0, 0);
        webView.setVerticalScrollBarEnabled(false);
        // Overview mode together with a wide viewport makes pages lay out at their declared
        // viewport width and zoom out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The WindVane client is wrapped in a tracer tagged with this activity's name; each
        // override below runs inside that wrapper.
        webView.setWebViewClient(new WVWebViewClientTracer("NewCNWebView",
                new WVWebViewClient(NewCNWebView.this) {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Reports the finished load with the app and OS versions, then resets the
                        // per-load result so the next load starts as a success.
                        Map<String, String> map = new HashMap<>();
                        map.put("appVersion", AppUtils.getAppVerName(view.getContext()
                                .getApplicationContext()));
                        map.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                        PageLoadMonitor.getInstance().onPageFinished(url, isSuccess, "", errorDesc,
                                map);
                        isSuccess = true;
                        errorDesc = "";

                        // Takes the title from the loaded document; onReceivedTitle applies a
                        // filter, but this call does not.
                        setTitle(view.getTitle());

                        if (!isLoggedFirstRender) {
                            isLoggedFirstRender = true;
                            CLog.e("newcnweb", "", "interval: " + (System.currentTimeMillis()
                                    - mStartTime) + " url: " + url);
                            //网页渲染请求结束
                            XoneNRMAdapter.end("CDN", url, "NETWORK_RESULT_SUCCESS", null);
                        }
                        super.onPageFinished(view, url);
                        // Set after super returns; getIntentData reads this flag to choose
                        // refreshData over loadUrl.
                        webView.setLoadFinished(true);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Cleared before anything else, so a getIntentData call during loading
                        // does a full loadUrl instead of a refresh.
                        webView.setLoadFinished(false);
                        super.onPageStarted(view, url, favicon);
                        // 开始网页加载
                        PageLoadMonitor.getInstance().onPageStart();
                        if (!isLoggedFirstRender) {
                            mStartTime = System.currentTimeMillis();
                            //网页渲染请求开始
                            XoneNRMAdapter.start("CDN", url);
                        }
                        // At this point getTitle can still return the previous page's title.
                        setTitle(view.getTitle());
                    }

                    @Override
                    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                        super.onReceivedClientCertRequest(view, request);
                        CLog.e(MODULE, TAG, "onReceivedClientCertRequest: "+(request ==null? "null" : request.getHost()));
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        //错误日志

                        CLog.e(MODULE, TAG, "onReceivedError: " + url+ "\n" + "errorCode: " + errorCode);

                        // Marks the current load as failed; onPageFinished consumes and resets
                        // these values.
                        isSuccess = false;
                        errorDesc = description;

                        // The retry action is replaced on every error: it reloads the page, clears
                        // the title and hides the diagnose component.
                        mNetworkDiagnoseComponent.setLeftAction(null, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (null != webView) {
                                    webView.reload();
                                }
                                setTitle("");
                                mNetworkDiagnoseComponent.setVisibility(View.GONE);
                            }
                        });
                        if (useCommonNetworkTips) {
                            mNetworkDiagnoseComponent.setVisibility(View.VISIBLE);
                        }
                        //错误日志
                        NRMReporter.getInstance()
                                .reportAbnormalDefaultPage(url, String.valueOf(errorCode));
                        // The title shows "无连接" until a later load sets a new one.
                        setTitle("无连接");
                        CLog.e("newcnweb", "", "==> url: " + url +"\n" + "errorCode: " + errorCode);
                    }


                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        // Only logs the error; the page's load result and title are not changed.
                        CLog.e(MODULE, TAG, "onReceivedHttpError: " + url+ "\n" + "errorCode: " + (errorResponse ==null? "null" : errorResponse.getStatusCode()+ "_" + errorResponse.getReasonPhrase()));
                    }

                    @Override
                    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                        // webView渲染进程崩溃时，重建WebView并重新加载
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // didCrash exists only from API 26. A renderer that was killed rather
                            // than crashed falls through to the super implementation.
                            boolean crash = detail.didCrash();
                            CLog.e("TestCrashAAA", "didCrash:" + crash + "，" + detail.getClass());

                            if (crash) {
                                CLog.i("TestCrashAAA",
                                        "rendererPriorityAtExit==> " + detail.rendererPriorityAtExit()
                                                + " url: " + view.getUrl());

                                // The crashed view is replaced only if it is the current one. Its
                                // parent and layout params are captured before doRealDestroy
                                // detaches it, and the new view goes in at index 0 so it stays
                                // below its siblings. initWebView and getIntentData then run again
                                // to reload the URL; the new view does not come from the pool.
                                if (view == webView) {
                                    ViewGroup parent = (ViewGroup) webView.getParent();
                                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                                    NewCNWebView.this.doRealDestroy();

                                    webView = new CnWVWebView(NewCNWebView.this);
                                    webView.setId(R.id.wv_webview);
                                    parent.addView(webView, 0, params);
                                    NewCNWebView.this.initWebView();
                                    NewCNWebView.this.getIntentData(); // 重新load一次url
                                }
                                // Returning true tells the framework the app handled the crash, so
                                // the process is not killed; this holds for any crashed view, not
                                // only the current one.
                                return true;
                            }
                        }
                        return super.onRenderProcessGone(view, detail);
                    }

                    @Nullable
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                      WebResourceRequest request) {
                        String interceptUrl = request.getUrl().toString();
                        CLog.e(MODULE, TAG, "shouldInterceptRequest: " + interceptUrl);
                        // Matching local image URLs are answered from
                        // CNUniWebViewUtils.loadLocalImage; all other requests go to the WindVane
                        // client.
                        if (CNUniWebViewUtils.isLocalImageResource(interceptUrl)) {
                            return CNUniWebViewUtils.loadLocalImage(interceptUrl);
                        }
                        return super.shouldInterceptRequest(view, request);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        // Always returns true, so the web view never navigates on its own. Any URL
                        // starting with "tel" opens the dialer, http and https are loaded
                        // explicitly, and other schemes are handed to external apps.
                        if (url.startsWith("tel")) {
                            // 拨打电话
                            callPhone(url);
                        } else if (url.startsWith("http://") || url.startsWith("https://")) {
                            // 打开网页
                            CLog.e("TestH5File", "", "url: " + url);
                            // A named pooled view is updated with updateUrl rather than doing a
                            // fresh loadUrl.
                            if (webView.isNamed()) {
                                webView.updateUrl(url);
                            } else {
                                webView.loadUrl(url);
                            }
                        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                            // If no app handles the alipay link, startActivity throws, and a
                            // dialog offers a download page or cancel.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                new AlertDialog.Builder(NewCNWebView.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {// 添加选择按钮并注册监听

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                            }
                                        }).setNegativeButton("取消", null).show();
                            }
                        } else {
                            // Other schemes go to whatever app handles them; if none does, the
                            // exception is only printed.
                            try {
                                Intent intent =
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                view.getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                }));

        // Handles fullscreen video, the progress bar, filtered titles and file choosing; it is
        // kept in a field so back presses and onStop can leave fullscreen.
        mWebChromeClient = new WVWebChromeClient() {

            @Override
            public void onHideCustomView() {
                // Does nothing when no fullscreen view is showing, so calls from onBackPressed and
                // onStop in that state have no effect.
                if (mCustomView == null) {
                    return;
                }
                // Hide the custom view.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // 不再需要横屏时，显示标题栏
                setNavBarVisibility(true);
                mCustomView.setVisibility(View.GONE);
                // Remove the custom view from its container.
                mCustomViewContainer.removeView(mCustomView);
                mCustomView = null;
                // 视频播放退出全屏时，隐藏自身
                mCustomViewContainer.setVisibility(View.GONE);
                // Show the content view.
                mCustomViewCallback.onCustomViewHidden();
                flWebViewContainer.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != mPbPageLoading) {
                    // At 100 the bar is hidden; any other value shows it and sets its progress.
                    // For example, 40 shows the bar filled to 40.
                    if (newProgress == 100) {
                        mPbPageLoading.setVisibility(View.GONE);
                    } else {
                        if (mPbPageLoading.getVisibility() == View.GONE) {
                            mPbPageLoading.setVisibility(View.VISIBLE);
                        }
                        mPbPageLoading.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    // Ignores empty titles, titles containing an http or https URL, and four
                    // spellings of the stock page-not-available title, so error pages do not
                    // replace the current title.
                    if (!TextUtils.isEmpty(title)
                            && !title.contains("https://")
                            && !title.contains("http://")
                            && !"Web page not available".equals(title)
                            && !"Webpage not available".equals(title)
                            && !"web page not available".equals(title)
                            && !"webpage not available".equals(title)) {
                        setTitle(title, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShowCustomView(View view, @NonNull CustomViewCallback callback) {
                // While one view is already fullscreen, a new request is refused at once through
                // its own callback, and the existing view stays.
                if (null != mCustomView) {
                    callback.onCustomViewHidden();
                    return;
                }

                // 进入全屏之前设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // The container is emptied first so it holds only the new fullscreen view.
                mCustomViewContainer.removeAllViews();
                mCustomViewContainer.addView(view, COVER_SCREEN_GRAVITY_CENTER);

                mCustomView = view;
                mCustomViewCallback = callback;

                // The web view and its container are hidden, and the container is raised above its
                // siblings so the video covers the screen.
                webView.setVisibility(View.GONE);
                // 全屏的时候，隐藏网页容器和标题栏
                flWebViewContainer.setVisibility(View.GONE);
                setNavBarVisibility(false);
                mCustomViewContainer.setVisibility(View.VISIBLE);
                mCustomViewContainer.bringToFront();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before the dialog opens. Returning true means the page
                // waits for the component to deliver a result through that callback.
                fileChooserComponent.setCallback(filePathCallback);
                fileChooserComponent.showDialog(new FileChooserParamsAdapter(fileChooserParams));
                return true;
            }
        };
        webView.setWebChromeClient(mWebChromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are not handled in-app; the URL is passed to an external browser.
                downloadByBrowser(url);
            }
        });
    }

    private void callPhone(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse(tel);
        intent.setData(data);
        startActivity(intent);
    }

    private void downloadByBrowser(String url) {
        // Empty URLs are ignored, and a failure to find a browser is only printed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRealDestroy() {

        // Used when the renderer crashes: it loads a blank page, detaches the view, stops loading,
        // turns off JavaScript, clears history and content, destroys the view and nulls the field.
        // The field stays null until the caller assigns a replacement.
        if (null != webView) {
            webView.loadUrl("about:blank"); // 清空当前webview上面显示的内容
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
