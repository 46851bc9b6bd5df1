/*
 * Hosts a web page in a fragment and ties it to the hosting activity's navigation bar, the page's
 * own title bar, a progress bar and a network-diagnose panel. onCreate reads the page url from the
 * arguments and keeps the activity as the nav bar when it implements INavBarAction. initView then
 * looks up the progress bar and diagnose panel, hands the arguments to the subclass's initWebView
 * and sets a default title. The concrete web view lives in the subclass and is reached only
 * through getWebViewAsType, which reloadURL and showNetworkError depend on.
 */
package com.milavan.cnuni.service.webview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.config.WVCommonConfig;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.monitor.MonitorAdaptor;
import com.milavan.cnuni.basic.constants.CnBaseConstants;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.base.BaseFragment;
import com.milavan.cnuni.service.customview.FileChooserComponent;
import com.milavan.cnuni.service.network.NetworkDiagnoseComponent;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;
import com.milavan.cnuni.ui.titlebar.StationTitlebar;
import com.milavan.cnuni.ui.navbar.INavBarAction;
import com.milavan.mone.monitor.base.service.IPageMonitor;

import app.util.ContentPageLoadingListener;
import app.util.PageVisibilityTracker;

/**
 * WebView 容器基类
 */
public abstract class BaseWebViewFragment extends BaseFragment implements IPageMonitor {
    private static final String TAG = BaseWebViewFragment.class.getSimpleName();
    /**
     * Argument key whose string, when present, replaces the app name as the default title in
     * initView.
     */
    public final static String WEBVIEW_TITLE = "webview_title";
    /**
     * 页面加载进度条
     */
    public ProgressBar mPbPageLoading;
    //加载页面监听接口，页面使用
    public ContentPageLoadingListener mContentPageLoadingListener;
    /**
     * Looked up in initView; its left action reloads the page and hides the error, and it is only
     * toggled by showNetworkError when useCommonNetworkTips is set.
     */
    public NetworkDiagnoseComponent mNetworkDiagnoseComponent;
    /**
     * Set in onCreate only when the activity implements INavBarAction; otherwise it stays null and
     * setTitle and setNavBarVisible do nothing.
     */
    public INavBarAction mNavBar;
    /**
     * Not assigned here; a subclass stores the container it adds the web view to.
     */
    public FrameLayout webViewContainer;
    /**
     * Holds the result of the last handlerNavBarVisible call, which also decides the nav bar's
     * visibility.
     */
    public boolean isUseNativeTitleBar = false;
    /**
     * The page's own title bar (hidden until a page asks for it or fails to load).
     */
    public StationTitlebar mStationTitlebar;

    /**
     * 是否使用统一的网络异常提示
     */
    public boolean useCommonNetworkTips = false;

    /**
     * Read from the arguments in onCreate under CnBaseConstants.WEBVIEW_URL; it stays null without
     * arguments, and getMonitorPageName then reports null.
     */
    @Nullable
    private String url;

    @Override
    @Nullable
    public String getMonitorPageName() {
        return url;
    }

    @Override
    public boolean autoTracePage() {
        // 禁止自动埋点
        return false;
    }

    /**
     * Not created here; a subclass must assign it before a permission result with request code 0
     * arrives, or onRequestPermissionsResult dereferences null.
     */
    public FileChooserComponent fileChooserComponent;

    /**
     * Called from initView with the fragment arguments, which may be null, after the progress bar
     * and diagnose panel have been found.
     */
    public abstract void initWebView(Bundle args);

    /**
     * 关闭长按保存图片功能
     */
    public abstract void closeLongPressSaveImage();

    /**
     * 后退
     *
     * @return 是否已后退
     */
    public abstract boolean goBack();

    public abstract Uri getLoadingUri();

    /**
     * 通过type获取webview实例
     *
     * @param type
     * @param <T>
     * @return
     */
    public abstract <T> T getWebViewAsType(Class<T> type);

    /**
     * The layout is inflated without attaching it to the container; the title bar is captured here
     * so showTitleBar and hideTitleBar can toggle it later.
     */
    @Override
    public View inflateFragment(ViewGroup container) {
        View view = mInflater.inflate(R.layout.base_webview_container, container, false);
        mStationTitlebar = (StationTitlebar) view.findViewById(R.id.station_title_bar);
        return view;

    }

    /**
     * 页面启动的回调
     *
     * @param url
     */
    public void onPageStarted(String url, String userAgent) {

    }

    /**
     * 页面加载完的回调
     *
     * @param url
     */
    public void onPageFinished(String url) {

    }

    /***
     * 错误回调
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    public void onReceiverError(int errorCode, String description, String failingUrl) {

    }


    /**
     * The progress bar and diagnose panel must be found before initWebView runs, because the
     * subclass's clients update mPbPageLoading.
     */
    @Override
    public void initView() {
        mPbPageLoading = (ProgressBar) findViewById(R.id.pb_page_loading);
        // Hidden until a subclass's chrome client reports progress below 100.
        mPbPageLoading.setVisibility(View.GONE);
        mNetworkDiagnoseComponent = (NetworkDiagnoseComponent) findViewById(R.id.network_diagnose_component);
        mNetworkDiagnoseComponent.setLeftAction(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadURL();
                showNetworkError(false);
            }
        });
        // WVCommonConfig.commonConfig is a static config object, so this flag is set for every
        // WindVane view in the process, not only this one.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        Bundle bundle = getArguments();
        initWebView(bundle);
        String defualtTitle;
        // A null bundle or a bundle without WEBVIEW_TITLE both fall back to the app name; for
        // example, arguments holding only a url give the app name as the title.
        if (bundle != null) {
            if (bundle.containsKey(WEBVIEW_TITLE)) {
                defualtTitle = bundle.getString(WEBVIEW_TITLE);
            } else {
                defualtTitle = getResources().getString(R.string.app_name);
            }
        } else {
            defualtTitle = getResources().getString(R.string.app_name);
        }
        // 默认使用webview标题
        if (getActivity() instanceof INavBarAction) {
            ((INavBarAction) getActivity()).setTitle(defualtTitle, "#333333");
        }
    }


    /**
     * Does nothing when the subclass has no web view to return.
     */
    public void reloadURL() {
        if (getWebViewAsType(ICnWVWebView.class) != null) {
            getWebViewAsType(ICnWVWebView.class).reload();
        }
    }

    /**
     * Key used to pick a pooled web view and to look up its preload start time; null here, so
     * recordPreloadTime skips reporting unless a subclass overrides it.
     */
    public String getWebViewTag() {
        return null;
    }

    /**
     * Handler bound to the main looper, created at construction so it exists before any lifecycle
     * callback.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置标题, 有时候H5页面没有设置标题，可以使用webview中的title作为标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, so a page without a title keeps the one already shown.
        if (!TextUtils.isEmpty(title)) {
            if (mNavBar != null) {
                mNavBar.setTitle(title);
            }
        }
    }

    /**
     * 显示网络异常
     */
    public void showNetworkError(boolean isShow) {
        //走统一的网络错误提示
        if (useCommonNetworkTips) {
            // The diagnose panel is toggled only under the common-tips setting.
            mNetworkDiagnoseComponent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // The web view is hidden while an error is shown whatever the setting;
        // getWebViewAsType(View.class) must return a non-null view here.
        getWebViewAsType(View.class).setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * url and mNavBar are filled before super.onCreate so they are already set while the base
     * class runs its creation logic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(CnBaseConstants.WEBVIEW_URL);
        }
        if (getActivity() instanceof INavBarAction) {
            mNavBar = (INavBarAction) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the page's own title bar when the url asks for a native title bar
     * (useNativeTitleBar=true, as in handlerNavBarVisible), else hides it.
     */
    public void setTitleBar(String url) {
        String useNativeTitleBar = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("useNativeTitleBar");
        if (Boolean.parseBoolean(useNativeTitleBar)) {
            showTitleBar();
        } else {
            hideTitleBar();
        }
    }

    /**
     * mStationTitlebar exists only after inflateFragment, hence the null checks here and in
     * hideTitleBar.
     */
    public void showTitleBar() {
        if (mStationTitlebar != null) {
            mStationTitlebar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        if (mStationTitlebar != null) {
            mStationTitlebar.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the hosting page; without one (fragment already detached) nothing happens.
     */
    public void safeFinish() {
        Activity activity = getActivity();
        if (activity == null) {
            CLog.w(TAG, "safeFinish", "activity is null. this=" + getClass().getSimpleName());
            return;
        }
        activity.finish();
    }

    public void setNavBarVisible(boolean visible) {
        if (mNavBar != null) {
            mNavBar.setNavBarVisibility(visible);
        }
    }

    /**
     * Works on the url stored in onCreate, not the page currently shown, and drives the activity's
     * nav bar rather than mStationTitlebar; "useNativeTitleBar=yes" gives false and hides the nav
     * bar.
     */
    public void handlerNavBarVisible() {
        Uri uri = Uri.parse(url);
        String useNativeTitleBar = uri.getQueryParameter("useNativeTitleBar");
        if (!TextUtils.isEmpty(useNativeTitleBar) && Boolean.valueOf(useNativeTitleBar)) {
            isUseNativeTitleBar = true;
        } else {
            isUseNativeTitleBar = false;
        }
        setNavBarVisible(isUseNativeTitleBar);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the string is parsed as-is, so
     * it must already be a URI such as "tel:10086".
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        startActivity(intent);
    }

    /**
     * 使用浏览器进行下载app
     *
     * @param urlStr
     */
    public void downloadByBrowser(String urlStr) {
        // Empty or null urls are ignored; the BROWSABLE category limits the target to activities
        // that accept links opened from a browser.
        if (!TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 新增Category
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(urlStr));
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is passed straight to the tracker.
        PageVisibilityTracker.INSTANCE.onVisibilityChanged(this, hidden);
    }


    /**
     * setOnLoadingListener
     *
     * @param contentPageLoadingListener
     */
    public void setOnLoadingListener(ContentPageLoadingListener contentPageLoadingListener) {
        this.mContentPageLoadingListener = contentPageLoadingListener;
    }

    /**
     * 上报预加载耗时
     */
    public void recordPreloadTime() {
        // Reports on-screen time minus the pool's recorded preload start; with a start of 1000 and
        // now 1800, preloadTime is 800, while a tag missing from the map defaults the start to 0
        // so preloadTime equals the current epoch milliseconds.
        if (!TextUtils.isEmpty(getWebViewTag())) {
            Long onScreenTime = System.currentTimeMillis();
            Long preloadStartTime = CnWebViewPool.getInstance().WEBVIEW_PRELOAD_TIME.getOrDefault(getWebViewTag(), 0L);
            Long preloadTime = onScreenTime - preloadStartTime;
            // Double-brace initialisation builds an anonymous JSONObject subclass filled in its
            // initializer.
            JSONObject logData = new JSONObject() {{
                put("class", getClass().getSimpleName());
                put("preloadTime", preloadTime);
                put("preloadStartTime", preloadStartTime);
                put("onScreenTime", onScreenTime);
            }};
            // One count of value 1.0 is committed, with the timing fields carried as the JSON
            // string.
            MonitorAdaptor.commitMonitorCount("Page_webview", "h5Preload", logData.toJSONString(), 1.0);
        }
    }

    /**
     处理文件选择相关的权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is treated as the file chooser's capture request. Fewer than three grantResults
        // entries count as denied, else only the third decides; fileChooserComponent must be non-null.
        switch (requestCode) {
            case 0x00:
                if (grantResults.length < 3 || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    fileChooserComponent.cancel();
                } else {
                    fileChooserComponent.openVideoCaptureSmall();
                }
                break;
            // Other request codes get only the superclass handling.
            default:
        }
    }


}
