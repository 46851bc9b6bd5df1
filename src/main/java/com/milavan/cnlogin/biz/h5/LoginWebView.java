/*
 * UC-engine web view used by WebViewerActivity: init applies settings and installs a chrome client
 * and a page client that both keep only a weak reference to that activity. The chrome client shows
 * JS alerts as native dialogs and copies page titles into the activity's toolbar. The page client
 * hides the activity's progress bar when a page finishes and routes URL overrides to the
 * activity's shouldOverrideUrlLoading. fireBackEvent reads and writes the activity's
 * isHookNativeBack and isHookNativeBackByJs flags to choose between asking the page's back handler
 * and firing a back event to the page.
 */
package com.milavan.cnlogin.biz.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.EnvUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.widget.CnUserCustomToolbar;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 加载H5的UC内核WebView
 */
public class LoginWebView extends WVUCWebView {
    private final static String TAG = LoginWebView.class.getSimpleName();

    public LoginWebView(Context context) {
        super(context);
    }

    /**
     * Does nothing unless the view was created with a WebViewerActivity context. With
     * isHookNativeBack set and isHookNativeBackByJs clear, it calls the page's
     * _windvane_backControl if defined; otherwise it clears isHookNativeBackByJs and fires
     * WV.Event.Key.Back to the page.
     */
    public void fireBackEvent() {
        if (!(context instanceof WebViewerActivity)) {
            return;
        }
        final WebViewerActivity activity = ((WebViewerActivity) context);
        if (activity.isHookNativeBack && !activity.isHookNativeBackByJs) {
            mWebView.evaluateJavascript("(function() {" +
                            "if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The callback runs later, so the result is skipped if mWebView has
                            // been cleared by then.
                            if (mWebView == null) {
                                return;
                            }

                            // The script result arrives as a JSON string, e.g. "false"; stripping
                            // both quote kinds turns it into false, while anything else non-empty,
                            // such as 'true', enables page-side back. Empty or null leaves it
                            // false.
                            boolean isEnableBack = false;
                            //有一个js里面方法，可以让js接管返回
                            if (!TextUtils.isEmpty(value)) {

                                String temp = value.replace("\"", "");
                                temp = temp.replace("'", "");
                                isEnableBack = !("false".equals(temp));
                            }
                            if (isEnableBack) {
                                //不回退，返回给js，让js回退
                                getWVCallBackContext().fireEvent("wvBackClickEvent", "{}");
                            } else {
                                //如果h5告诉app处于栈底，app则会退出
                                Runtime runtime = Runtime.getRuntime();
                                try {
                                    runtime.exec("input keyevent 4");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Setting the flag makes the next fireBackEvent take the else
                                // branch, which clears it again and fires WV.Event.Key.Back, so
                                // the two paths alternate while the page declines.
                                activity.isHookNativeBackByJs = true;
                            }
                        }
                    });
        } else {
            activity.isHookNativeBackByJs = false;
            getWVCallBackContext().fireEvent("WV.Event.Key.Back", "{}");
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void init() {
        setVerticalScrollbarOverlay(true);

        com.uc.webview.export.WebSettings webSettings = this.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        webSettings.setDomStorageEnabled(true);
        String appCacheDir = this.context.getDir("cache", 0).getPath();
        webSettings.setAppCachePath(appCacheDir);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);

        // 移除系统注入的js接口
        try {
            // Removal is wrapped so that an engine rejecting these calls still gets its clients
            // installed below.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginWebView.LoginWebChromeClient mChromeClient = new LoginWebView.LoginWebChromeClient((WebViewerActivity) context);

        setWebChromeClient(mChromeClient);
        LoginWebView.MyLoginWebViewClient mWebViewClient = new LoginWebView.MyLoginWebViewClient((WebViewerActivity) context);
        setWebViewClient(mWebViewClient);
    }


    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 自定义的ChromeClient. 处理JS的alert. 处理标题展现
     */
    public static class LoginWebChromeClient extends WVUCWebChromeClient {
        /**
         * Dialog labels are chosen once, when the class loads, from EnvUtil.isCN().
         */
        private final static String KEY_FROM = EnvUtil.isCN() ? "来自于：" : "From: ";
        private final static String KEY_CONFIRM = EnvUtil.isCN() ? "确定" : "OK";
        /**
         * Weak, so the client does not keep a finished activity reachable.
         */
        public WeakReference<WebViewerActivity> reference;

        public LoginWebChromeClient(WebViewerActivity mActivity) {
            super(mActivity);
            this.reference = new WeakReference<>(mActivity);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            boolean handled = super.onConsoleMessage(consoleMessage);
            LogAdapter.d(TAG, "LoginWebChromeClient onConsoleMessage " + consoleMessage.message());
            return handled;
        }

        /**
         * 处理JS对话框 详情参照WebChromeClient
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult res) {
            // No dialog is shown for a finishing activity; confirming at once lets the page script
            // continue.
            if (view.getContext() instanceof Activity
                    && ((Activity) view.getContext()).isFinishing()) {
                res.confirm();
                return true;
            }
            final Activity context = (Activity) view.getContext();
            try {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
                Uri realUri = Uri.parse(url);
                String host = realUri.getHost();
                localBuilder.setTitle(KEY_FROM + host)//
                        .setMessage(message)//
                        .setPositiveButton(KEY_CONFIRM, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                res.confirm();
                            }
                        });
                // Cancelling the dialog with back cancels the JS result; tapping outside cannot
                // cancel it, because of setCanceledOnTouchOutside(false) below.
                localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        res.cancel();
                    }
                });

                AlertDialog dialog = localBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Throwable e) {
                // Any failure building or showing the dialog confirms the result so the page
                // script is not left waiting; true is returned either way so the engine shows no
                // dialog of its own.
                res.confirm();
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            try {
                // Any throwable from the base prompt handling is swallowed and reported as
                // unhandled.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            } catch (Throwable e) {
                return false;
            }
        }


        /**
         * 重新设置标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Only when allowReadTitle is set and the title differs from the toolbar's is a
            // tracking event sent and the toolbar updated; the base handler runs afterwards in
            // every case.
            WebViewerActivity activity = this.reference.get();
            if (activity != null) {
                if (activity.allowReadTitle) {
                    CnUserCustomToolbar toolbar = activity.getToolbar();
                    if (toolbar != null && !toolbar.getTitle().equals(title)) {
                        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_H5_title), title, null);
                        toolbar.setTitle(title);
                    }
                }
            }
            super.onReceivedTitle(webView, title);
        }
    }

    public static class MyLoginWebViewClient extends LoginWebViewClient {
        public WeakReference<WebViewerActivity> reference;

        public MyLoginWebViewClient(WebViewerActivity webViewActivity) {
            super(webViewActivity);
            this.reference = new WeakReference<>(webViewActivity);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            WebViewerActivity activity = this.reference.get();
            if (activity != null) {
                // Hides the activity's progress bar, if it has one, before the base page-finished
                // handling.
                ProgressBar mProgressBar = activity.mProgressBar;
                if (null != mProgressBar) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            LogAdapter.d(TAG, "MyLoginWebViewClient onReceivedError:" + errorCode + ";" + description + "；" + failingUrl);
        }


        @Override
        public boolean overrideUrlLoading(WebView webView, String url) {
            // Every URL override goes to the activity's shouldOverrideUrlLoading, so
            // HtmlActivity's scheme handling applies; with the activity gone, false lets the
            // engine load the URL.
            WebViewerActivity activity = this.reference.get();
            if (activity != null) {
                return activity.shouldOverrideUrlLoading(url);
            }
            return false;
        }
    }
}
