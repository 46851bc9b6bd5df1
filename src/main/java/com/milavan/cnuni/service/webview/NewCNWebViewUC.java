/*
 * Hosts one web page in an activity on a UC WebView borrowed from CnWebViewPool: onCreate takes a
 * view tagged from the extra URL, initWebView configures it and its clients, getIntentData loads
 * or refreshes the page, and onDestroy hands the view back to the pool. Page file requests go
 * either to FileChooserComponent or to a popup menu built by ShowDialog. The camera, video and
 * gallery activities that menu starts report back through onActivityResult, with cameraFielPath
 * linking each capture to its result. Back presses are offered to the page's consumeBack script
 * first, then close full-screen video, then step back in history or finish. The webView field is
 * shared by every callback and is replaced in place after a renderer crash.
 */
package com.milavan.cnuni.service.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.ut.UserTrackAdaptor;
import com.milavan.cnuni.basic.utils.ClassUtils;
import com.milavan.cnuni.basic.utils.UriHelper;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.service.customview.CommonEditPopListComponet;
import com.milavan.cnuni.service.customview.FileChooserComponent;
import com.milavan.cnuni.service.customview.FileChooserParamsAdapter;
import com.milavan.cnuni.service.customview.widgets.commonpopwindow.IItemCLick;
import com.milavan.cnuni.service.utils.CameraUtils;
import com.milavan.cnuni.service.webview.def.IBaseContextModifier;
import com.milavan.cnuni.service.webview.tracer.WVUCWebViewClientTracer;
import com.milavan.cnuni.service.webview.utils.CNUniWebViewUtils;
import com.milavan.cnuni.service.webview.view.CnWVUCWebView;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.toolkit.io.FileUtil;
import com.milavan.mone.monitor.base.service.IPageMonitor;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.PageLoadingListener;

/**
 * Monitored through IPageMonitor, which reports the loaded URL as the page name. Relies on the
 * base activity for the title bar and for showProgressMask.
 */
public class NewCNWebViewUC extends BaseRoboActivity implements IPageMonitor {

    /**
     * Intent extra keys. getBundleUrl and getIntentData both read the URL from WEBVIEW_URL, and a
     * missing key gives "". getIntentData falls back to the app name when WEBVIEW_TITLE is absent.
     */
    public static final String WEBVIEW_URL = "url";
    public static final String WEBVIEW_TITLE = "webview_title";
    /**
     * Filled from the intent before super.onCreate, so getMonitorPageName and getLoadingUri return
     * it from the start of base setup onwards.
     */
    @Nullable
    private String url = "";
    /**
     * Set from the useNativeTitleBar query parameter in getIntentData. It is false during
     * initNavBar and takes effect when onCreate calls setNavBarVisibility after getIntentData.
     */
    private boolean isUseNativeTitleBar = false;

    /**
     * request code
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 128;

    /**
     * for Android 5.0
     */
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;
    /**
     * Capture request codes. When the returned intent has no data, onActivityResult falls back to
     * the file at cameraFielPath for these codes only.
     */
    private final static int FILE_CAMERA_RESULT_CODE = 129;
    private final static int FILE_CAMERA_VIDEO_RESULT_CODE = 130;

    /**
     * Legacy single-file callback stored by openFileChooser. It is answered exactly once, either
     * in onActivityResult or with null in onCancelHandle, and then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Within this class it is only answered with null and cleared, by onCancelHandle.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * 拍照或者录像返回
     */
    private String cameraFielPath;
    private static final String TAG = "NewCNWebViewUC";
    /**
     * May be swapped for a fresh pooled view by onRenderProcessGone, so callbacks read this field
     * rather than keeping a local reference.
     */
    private CnWVUCWebView webView;

    /**
     * Popup window
     */
    public CommonEditPopListComponet mPopWindow;
    /**
     * Anchor view for the upload popup and for FileChooserComponent.
     */
    private View mRootView;

    /**
     * Current video screen View
     */
    @Nullable
    private View mCustomView;

    /**
     * Full screen video screen playback container
     */
    private ViewGroup mCustomViewContainer;

    /**
     * Current video screen callback
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private ProgressBar mPbPageLoading;

    /**
     * Optional observer that receives page progress out of 100 from onProgressChanged.
     */
    private PageLoadingListener mContentPageLoadingListener;

    @Nullable
    private WVUCWebChromeClient mWebChromeClient;

    /**
     * Static, so a modifier set through setBaseContextModifier applies to every instance created
     * later. It must be set before the activity is attached to take effect.
     */
    private static IBaseContextModifier mBaseContextModifier;
    private FileChooserComponent fileChooserComponent;

    /**
     * The activity uses no presenters.
     */
    @Override
    @Nullable
    public List<BasePresenter> getPresenters() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the page name is already available during base setup.
        url = getBundleUrl();
        super.onCreate(savedInstanceState);
        // Any failure below is only logged, and fields assigned after the failing step stay null.
        // This is why later callbacks null-check webView.
        try {
            setContentView(R.layout.cnwebview_uc);
            initNavBar();
            // The tag taken from the URL picks which pooled WebView to reuse. A named view may
            // already hold a loaded page, which getIntentData then refreshes instead of reloading.
            String name = CNUniWebViewUtils.getTag(getBundleUrl());

            webView = (CnWVUCWebView) CnWebViewPool.getInstance().acquireWebView(this, name, true);
            // Marks the pooled view as taken until onDestroy recycles it.
            webView.setInUse(true);

            FrameLayout webviewContainer = (FrameLayout) findViewById(R.id.cnwebview);
            webviewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mRootView = findViewById(R.id.webview_rootview);
            mCustomViewContainer = (ViewGroup) findViewById(R.id.custom_view_container);
            mPbPageLoading = (ProgressBar) findViewById(R.id.pb_page_loading);
            mPbPageLoading.setVisibility(View.GONE);
            fileChooserComponent = new FileChooserComponent(this, mRootView);
            // Clients must be installed before getIntentData starts the load, so that
            // onPageStarted and onPageFinished see it.
            initWebView();
            getIntentData();
            // Applied after getIntentData because only then is isUseNativeTitleBar read from the
            // URL.
            setNavBarVisibility(isUseNativeTitleBar);
            // Only reads back the marker that onSaveInstanceState stores. The value is not used.
            if (savedInstanceState != null) {
                int key = savedInstanceState.getInt("key", -1);
                CLog.e(TAG, "onRestoreInstanceState, : ");
            }
        } catch (Exception e) {
            CLog.e(TAG, "", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Also called again after a renderer crash to set up the replacement view. Each call installs
     * new client instances, so the latest call wins.
     */
    private void initWebView() {
        webView.setPadding(0, 0, 0, 0);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // File access and JavaScript are turned on here. Mixed content uses compatibility mode
        // where the API exists, which is Lollipop and later.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The view client is wrapped in WVUCWebViewClientTracer, and the overrides below handle
        // routing, loading state and crash recovery.
        webView.setWebViewClient(new WVUCWebViewClientTracer(TAG, this, new WVUCWebViewClient(this) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                CLog.e(TAG, "shouldInterceptRequest: " + url);
                // Matching local image URLs are answered from CNUniWebViewUtils instead of the
                // network. Everything else goes through the default handling.
                if (CNUniWebViewUtils.isLocalImageResource(url)) {
                    return CNUniWebViewUtils.loadLocalImageUC(url);

                } else
                    return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // RenderProcessGoneDetail is only queried on Android O and later. Older versions,
                // and renderer exits that were not crashes, go to the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean didCrash = detail.didCrash();
                    CLog.e("TestCrashAAA", "didCrash:" + didCrash + "，" + detail.getClass());
                    if (didCrash) {
                        CLog.i("TestCrashAAA", "rendererPriorityAtExit==> " + detail.rendererPriorityAtExit() + " url: " + view.getUrl());
                        // Only the currently hosted view is rebuilt. The pool swaps it for a new
                        // view, which goes back at index 0 with the old layout params, and then
                        // the clients are reinstalled and the intent URL reloaded.
                        if (view == webView) {
                            // replace the crashed webview with a fresh one in the same place
                            ViewGroup parent = (ViewGroup) webView.getParent();
                            ViewGroup.LayoutParams lp = webView.getLayoutParams();
                            webView = (CnWVUCWebView) CnWebViewPool.getInstance().exchangeBrokenWebView(NewCNWebViewUC.this,webView);
                            parent.addView(webView, 0, lp);
                            initWebView();
                            getIntentData();
                        }
                        // Returning true reports the crash as handled, which keeps the app process
                        // alive.
                        return true;
                    }
                }
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer, and http and https links stay in this WebView. Any
                // other scheme is offered to the system through ACTION_VIEW, and a failure there,
                // such as no matching app, is only printed.
                if (url.startsWith("tel")) {
                    callPhone(url);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // A named pooled view updates its URL through its own updateUrl instead of a
                    // plain loadUrl.
                    if (webView.isNamed()) {
                        webView.updateUrl(url);
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Always true, so the WebView never navigates by itself. Every load goes through
                // the branches above.
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Clears the loadFinished flag that getIntentData checks before choosing
                // refreshData over loadUrl. onPageFinished sets it again.
                NewCNWebViewUC.this.webView.setLoadFinished(false);
                super.onPageStarted(webView, url, bitmap);
                String title = webView.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().getUserAgentString();
                // Hides the progress mask that getIntentData shows when it starts a full load.
                showProgressMask(false);
                webView.setLoadFinished(true);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Any load error only shows a toast. The page is not retried.
                ToastUtil.show(getApplicationContext(), "网络繁忙!");
            }
        }));

        mWebChromeClient = new WVUCWebChromeClient() {
            @Override
            public void onShowCustomView(View view, @NonNull CustomViewCallback callback) {
                // While a full-screen view is already showing, a second request is declined at
                // once through its own callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomViewContainer.removeAllViews();
                mCustomViewContainer.addView(view, COVER_SCREEN_GRAVITY_CENTER);
                mCustomView = view;
                mCustomViewCallback = callback;
                // Hides the WebView and brings the container to the front, so only the video is
                // visible.
                webView.setVisibility(View.GONE);
                mCustomViewContainer.setVisibility(View.VISIBLE);
                mCustomViewContainer.bringToFront();
            }

            // 视频播放退出全屏会被调用
            @Override
            public void onHideCustomView() {
                // Does nothing when no full-screen view is showing, which makes the calls from
                // back and onStop harmless.
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                mCustomViewContainer.removeView(mCustomView);
                mCustomView = null;
                mCustomViewContainer.setVisibility(View.GONE);
                // mCustomView is cleared before the callback runs, so a nested hide request
                // returns early.
                mCustomViewCallback.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mContentPageLoadingListener != null) {
                    mContentPageLoadingListener.onProgress(newProgress, 100);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Modern file requests are handed to FileChooserComponent. Returning true claims
                // the callback, and the component answers it later from processActivityResult or
                // cancel.
                fileChooserComponent.setCallback(filePathCallback);
                fileChooserComponent.showDialog(new FileChooserParamsAdapter(fileChooserParams));
                return true;
            }

            // Legacy entry point, not an override. It keeps the single-Uri callback and shows the
            // popup menu in its non-Lollipop form.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                ShowDialog(false, null);
            }
        };
        webView.setWebChromeClient(mWebChromeClient);
        // Downloads are not handled in the WebView. The URL is passed to an external browser.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                downloadByBrowser(downloadUrl);
            }
        });
    }

    /**
     * Reads the URL, its longPressSaveImage and useNativeTitleBar parameters, and the title. It
     * then either refreshes or loads the page, and shows a toast when there is no URL or no view.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle != null) {
                url = bundle.containsKey(WEBVIEW_URL) ? bundle.getString(WEBVIEW_URL) : "";
                if (TextUtils.isEmpty(url))
                    url = bundle.containsKey(WEBVIEW_URL) ? bundle.getString(WEBVIEW_URL) : "";
                CLog.i(TAG, "URL:" + url);
                if (!TextUtils.isEmpty(url)) {
                    String saveImage = Uri.parse(url).getQueryParameter("longPressSaveImage");
                    // Long-press image saving stays on unless the parameter is present and not
                    // "true" in any letter case. For example "false" or "0" turns it off, while an
                    // absent parameter or "TRUE" leaves it on.
                    if (TextUtils.isEmpty(saveImage) || Boolean.parseBoolean(saveImage)) {
                        webView.openLongPressSaveImage();

                    } else {
                        webView.closeLongPressSaveImage();
                    }
                    String titleBar = Uri.parse(url).getQueryParameter("useNativeTitleBar");
                    // The native title bar is used only when the parameter is present and equals
                    // "true" in any letter case.
                    if (!TextUtils.isEmpty(titleBar) && Boolean.valueOf(titleBar)) {
                        isUseNativeTitleBar = true;
                    } else {
                        isUseNativeTitleBar = false;

                    }
                }
                setTitle(bundle.containsKey(WEBVIEW_TITLE) ? bundle.getString(WEBVIEW_TITLE) : getResources().getString(R.string.app_name));
            } else {
                CLog.e(TAG, "bundle is null");
            }

            if (!TextUtils.isEmpty(url) && webView != null) {
                CLog.i(TAG, "isNamed:" + webView.isNamed());
                // A named view that already finished a load gets the URL's parameters pushed
                // through refreshData without reloading. Any other case does a full load behind
                // the progress mask.
                if (webView.isNamed() && webView.isLoadFinished()) {
                    Map<String, String> params = CNUniWebViewUtils.getParamsFromUrl(url);
                    webView.refreshData(params);
                } else {
                    webView.loadUrl(url);
                    showProgressMask(true);
                }
            } else
                ToastUtil.show(getApplicationContext(), "网络繁忙!");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup labels in display order, rebuilt on every ShowDialog call.
     */
    private List<String> noticeString = new ArrayList<>();

    @NonNull
    public FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER);

    private void ShowDialog(final boolean isAndroid5, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Dismisses an earlier popup before its lists are cleared and rebuilt.
        if (mPopWindow != null) {
            mPopWindow.dismissPopWindow();
        }

        noticeString.clear();
        map.clear();
        int i = 0;

        if (isAndroid5) {
            if (acceptImages(fileChooserParams)) {
                noticeString.add("拍照上传");
                map.put("拍照上传", 0);
                i++;
            } else {
                map.put("拍照上传", -1);
            }

            acceptVideos(fileChooserParams);
            map.put("视频拍摄上传", -1);

            if (acceptVideos(fileChooserParams)) {
                // This label and its map key end in a space, which makes it a different key from
                // the one without it. It routes to openVideoCaptureSmall rather than
                // openVideoCapture.
                noticeString.add("视频拍摄上传 ");
                map.put("视频拍摄上传 ", i);
                i++;
            } else {
                map.put("视频拍摄上传 ", -1);
            }
            noticeString.add("相册上传");
            map.put("相册上传", i);
            i++;
            noticeString.add("取消");
            map.put("取消", i);

        } else {
            noticeString.add("拍照上传");
            map.put("拍照上传", 0);
            noticeString.add("视频拍摄上传");
            map.put("视频拍摄上传", 1);
            noticeString.add("相册上传");
            map.put("相册上传", 2);
            noticeString.add("视频拍摄上传 ");
            map.put("视频拍摄上传 ", 3);
            noticeString.add("取消");
            map.put("取消", 4);
        }

        mPopWindow = new CommonEditPopListComponet(mRootView, noticeString, this);
        // Matches the clicked position against map by unboxing each stored Integer. Every key used
        // here is put in both branches above, and a position not matched by any key counts as
        // cancel.
        mPopWindow.setCallback(new IItemCLick() {

            @Override
            public void onItemClick(int i) {
                if (i == map.get("拍照上传")) {
                    openCarcme();

                } else if (i == map.get("视频拍摄上传")) {
                    openVideoCapture();

                } else if (i == map.get("相册上传")) {
                    if (isAndroid5) {
                        onenFileChooseImpleForAndroid(fileChooserParams);

                    } else {
                        openFileChooserImpl();
                    }

                } else if (i == map.get("视频拍摄上传 ")) {
                    openVideoCaptureSmall();

                } else {
                    onCancelHandle();
                }
                if (mPopWindow != null) {
                    mPopWindow.dismissPopWindow();
                }
            }

            @Override
            public void onCloseClick() {
                onCancelHandle();
                if (mPopWindow != null) {
                    mPopWindow.dismissPopWindow();
                }
            }
        });
        mPopWindow.showPopWindow("请选择图片/拍摄上传");
    }

    private boolean acceptImages(WebChromeClient.FileChooserParams fileChooserParams) {

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (int i = 0; i < acceptTypes.length; i++) {
            if (acceptTypes[i].startsWith("image/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as acceptImages, using the "video/" prefix.
     */
    private boolean acceptVideos(WebChromeClient.FileChooserParams fileChooserParams) {

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (int i = 0; i < acceptTypes.length; i++) {
            if (acceptTypes[i].startsWith("video/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler key to menu position. It is filled by ShowDialog and read by its click callback.
     */
    private Map<String, Integer> map = new HashMap<>();

    @Override
    public int getNavBarResId() {
        return R.id.station_title_bar;
    }

    /**
     * initTitle
     */
    @Override
    public void initNavBar() {
        super.initNavBar();
        setNavBarVisibility(isUseNativeTitleBar);
    }

    @Override
    public boolean onTitleBarBackButtonClick() {
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            UserTrackAdaptor.makeUt("Button", "back");
        } catch (Exception ex) {
            CLog.e(TAG, "", ex.getLocalizedMessage(), ex);
        }
        return false;
    }

    /**
     * return
     */
    private void back() {
        // Order of precedence: leave full-screen video, then cancel any pending component file
        // request, then go back in history, and finish when there is no history or the view is
        // destroyed.
        if (mCustomView != null && mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
        } else {
            fileChooserComponent.cancel();
            try {
                if (webView != null && !webView.isDestroyed() && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } catch (IllegalStateException e) {
                CLog.e(TAG, "webView.goBack() error", e);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        CLog.i(TAG, "onDestroy webView = " + webView);
        if (webView != null) {
            // A view without a name is marked for forced release, so the pool does not keep it for
            // reuse. Named views are recycled normally.
            webView.setForceRelease(TextUtils.isEmpty(webView.getName()));
            CnWebViewPool.getInstance().recycleWebView(webView);
        }
        super.onDestroy();
    }

    /**
     * Calling system dialing page
     *
     * @param phone
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone));
        startActivity(intent);
    }

    /**
     * Download via the browser
     *
     * @param url
     */
    private void downloadByBrowser(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves full screen when the activity stops, so the video view is not left attached when
        // it returns.
        if (mCustomView != null) {
            if (mWebChromeClient != null) {
                mWebChromeClient.onHideCustomView();
            }
            mCustomView = null;
        }
    }

    @Override
    public void onBackPressed() {

        if (webView != null) {
            // Asks the page first. evaluateJavascript returns the JSON form of the result, so only
            // a consumeBack function that returns boolean true yields "true" and consumes the
            // press. A page without that function yields "false" and falls through to back.
            webView.evaluateJavascript("typeof consumeBack === 'function' && consumeBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!"true".equals(value)) {
                        back();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Answers any pending upload callback with null and clears it, so the page's pending file
     * request is resolved as cancelled.
     */
    private void onCancelHandle() {
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }

    private void openFileChooserImpl() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);

    }

    /**
     * Camera
     */
    private void openCarcme() {
        // Creates a new image file under the public DCIM folder. Its path is kept so
        // onActivityResult can use it when the camera returns no data.
        File currentPhotoFile = FileUtil.createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        if (currentPhotoFile != null) {
            cameraFielPath = currentPhotoFile.getAbsolutePath();
            CameraUtils.openPicCapture(this, cameraFielPath, FILE_CAMERA_RESULT_CODE);
        } else {
            CLog.w("", TAG, "创建图片文件失败");
            return;
        }
    }

    /**
     * Shoot video
     */
    private void openVideoCapture() {
        try {
            cameraFielPath = null;
            // Uses the system video recorder. cameraFielPath is cleared first, so an earlier
            // capture's file is not picked up as the fallback result.
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), FILE_CAMERA_VIDEO_RESULT_CODE);
        } catch (Exception e) {
            CLog.w("", TAG, "启动录像失败");
            onCancelHandle();
        }
    }

    private void openVideoCaptureSmall() {

        try {
            // From Android M onwards, a missing microphone permission triggers a request for the
            // storage and microphone permissions under request code 0, and the method stops.
            // onRequestPermissionsResult continues from there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    }

                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
                    return;
                }
            }

            String videoRecorderActivity = "com.milavan.cnuni.service.ui.activity.VideoRecorderActivity";
            // The recorder activity is looked up by class name through ClassUtils. A lookup or
            // start failure lands in the catch below and shows a toast.
            Class clazz = ClassUtils.getClass(videoRecorderActivity);
            Intent intent = new Intent(this, clazz);
            // Fixed output path, so each recording overwrites the previous upload.mp4. The bit
            // rate passed is 1 * 1024 * 1024 = 1048576.
            cameraFielPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/upload.mp4";
            intent.putExtra("OutputFile", cameraFielPath);
            intent.putExtra("BitRate", 1 * 1024 * 1024);
            startActivityForResult(intent, FILE_CAMERA_VIDEO_RESULT_CODE);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "启动相机失败，请检查设备是否可以正常使用相机功能");
            return;
        }
    }

    /**
     * for Android 5.0
     *
     * @param fileChooserParams
     */
    private void onenFileChooseImpleForAndroid(WebChromeClient.FileChooserParams fileChooserParams) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            types = fileChooserParams.getAcceptTypes();
        }
        if (fileChooserParams == null || types.length <= 0) {
            i.setType("*/*");
        } else {
            String type = types[0];
            if (TextUtils.isEmpty(type)) {
                i.setType("*/*");
            } else {
                if (type.contains("image")) {
                    i.setType("image/*");
                }

                if (type.contains("video")) {
                    i.setType("video/*");
                }

                if (type.contains("image") && type.contains("video")) {
                    i.setType("*/*");
                }
            }
        }
        startActivityForResult(i, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        CLog.e("CnWebViewPool", "onActivityResult" + requestCode + " " + resultCode + " " + intent + "webView" + webView);

        // The result stays null unless the activity returned RESULT_OK with intent data.
        Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
        // The legacy callback is answered only for the gallery and capture request codes. It is
        // answered once and then cleared.
        if (mUploadMessage != null && (requestCode == FILE_CHOOSER_RESULT_CODE
            || requestCode == FILE_CAMERA_RESULT_CODE || requestCode == FILE_CAMERA_VIDEO_RESULT_CODE)) {
            if (result == null && resultCode == RESULT_OK && requestCode != FILE_CHOOSER_RESULT_CODE
                && hasFile(cameraFielPath)) {
                result = Uri.fromFile(new File(cameraFielPath));
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

        // Every result is also forwarded to the WebView and to FileChooserComponent, which pick
        // out their own request codes.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, intent);
        }

        fileChooserComponent.processActivityResult(requestCode, resultCode, intent);
    }

    /**
     * False when the file is missing or when the File cannot be built. A null path throws
     * NullPointerException, which is caught here.
     */
    public static boolean hasFile(String filepath) {
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Tells the page it has resumed through the station_onResume event, including when
            // returning from a picker or camera.
            webView.fireEvent("station_onResume");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker read back, and only logged, by onCreate after recreation.
        outState.putInt("key", 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // an interrupted request delivers no results; treat it as denied
                if (grantResults.length < 3 || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    fileChooserComponent.cancel();
                    showToast("请授于麦克风权限");
                    return;
                }
                fileChooserComponent.openVideoCaptureSmall();

                return;
            }
        }
    }

    public static void setBaseContextModifier(IBaseContextModifier baseContextModifier) {
        mBaseContextModifier = baseContextModifier;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Lets an injected modifier wrap the base context before the activity uses it. Otherwise
        // the base context is used as given.
        if (mBaseContextModifier != null) {
            super.attachBaseContext(mBaseContextModifier.modify(base));
        } else {
            super.attachBaseContext(base);
        }
    }

    public void setOnLoadingListener(PageLoadingListener loadingListener) {
        mContentPageLoadingListener = loadingListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds touch events and window focus changes to Matrix trace before normal handling.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    public Uri getLoadingUri() {
        // Parsed through UriHelper from the current url field, which getIntentData may have
        // updated after onCreate.
        return UriHelper.parseUrl(url);
    }

    /**
     * Same lookup as in getIntentData, without side effects. It returns "" when there are no
     * extras or no URL key.
     */
    private String getBundleUrl() {
        Bundle bundle = getIntent().getExtras();
        String url = "";
        if (bundle == null) {
            return url;
        }
        url = bundle.containsKey(WEBVIEW_URL) ? bundle.getString(WEBVIEW_URL) : "";
        if (TextUtils.isEmpty(url))
            url = bundle.containsKey(WEBVIEW_URL) ? bundle.getString(WEBVIEW_URL) : "";
        return url;
    }

    @Nullable
    @Override
    public String getMonitorPageName() {
        // Reports the page URL as the monitored page name. It is set in onCreate before
        // super.onCreate and may be replaced by getIntentData.
        return url;
    }
}
