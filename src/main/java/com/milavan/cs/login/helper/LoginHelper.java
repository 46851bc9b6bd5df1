/*
 * Gates login on per-user consent to the privacy agreement and reports the outcome through a
 * CompleteCallback. openPrivacyAgreementDialog reports true at once when the global flag is off or
 * the user already agreed, and false for a null activity or empty user name. Otherwise it shows a
 * dialog whose WebView loads the privacy page, and the agree button is turned on only while the
 * page sits near its bottom. Agreeing stores consent under the user name and reports true.
 * Cancelling opens a confirm dialog that either reports false and exits the process or reopens the
 * agreement dialog.
 */
package com.milavan.cs.login.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.listener.CompleteCallback;
import com.milavan.cs.protocol.CnProtocolUtil;
import com.milavan.cs.sp.PrivacyAgreementSharedPreferencesClient;

/**
 * 登录助手类
 **/
public class LoginHelper {
    private final static String TAG = "LoginHelper";

    /**
     * Volatile so a write from any thread is seen by the next call; while false, no dialog is
     * shown and every caller gets true.
     */
    public static volatile boolean isPrivacyAgreementDialogEnable = false;

    /**
     * 网页是否滚动到了底部
     * */
    private static boolean isScrollAtBottom(WebView webView, int scrollY) {
        // Converts content height to on-screen pixels by scale, floored; 2000 at scale 1.5 gives
        // 3000.
        int contentHeight = (int) Math.floor(webView.getContentHeight() * webView.getScale());
        // Bottom means fewer than 50 pixels remain below the view: 3000 - 800 - 2160 = 40, which
        // counts as the bottom.
        return (contentHeight - webView.getHeight() - scrollY) < 50;
    }

    /**
     * 打开取消确认弹窗
     * */
    protected static void openPrivacyAgreementCancelConfirmDialog(Activity activity, String userName, CompleteCallback<Boolean> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogInMiddle);
        View viewCancelConfirm = activity.getLayoutInflater().inflate(R.layout.dialog_privacy_agreement_cancel_confirm, null);
        builder.setView(viewCancelConfirm);
        final AlertDialog dialogCancelConfirm = builder.create();

        Button buttonCloseApp = viewCancelConfirm.findViewById(R.id.buttonCloseApp);
        Button buttonBack = viewCancelConfirm.findViewById(R.id.buttonBack);
        // Reports false before System.exit, because nothing after exit runs.
        buttonCloseApp.setOnClickListener((v) -> {
            callback.onCompleted(false);
            System.exit(0);
        });
        buttonBack.setOnClickListener((v) -> {
            dialogCancelConfirm.dismiss();
            // 返回到隐私协议弹窗再次打开弹窗
            openPrivacyAgreementDialog(activity, userName, callback);
        });

        // Touching outside cannot close it. The back key reports false; otherwise one of the two
        // buttons decides.
        dialogCancelConfirm.setCanceledOnTouchOutside(false);
        dialogCancelConfirm.setOnCancelListener((d) -> callback.onCompleted(false));
        dialogCancelConfirm.show();
    }

    /**
     * 定义隐私协议弹窗
     * */
    public static void openPrivacyAgreementDialog(Activity activity, String userName, CompleteCallback<Boolean> callback) {
        if(!isPrivacyAgreementDialogEnable) {
            callback.onCompleted(true);
            return;
        }
        CLog.d(TAG, "userName=" + userName);
        if (activity == null) {
            callback.onCompleted(false);
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            CLog.i(TAG, "用户名为空");
            callback.onCompleted(false);
            return;
        }
        // Consent is stored per user name, so another account on the same device still sees the
        // dialog.
        if (PrivacyAgreementSharedPreferencesClient.getInstance().get(userName)) {
            CLog.i(TAG, "已经同意隐私协议");
            callback.onCompleted(true);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogInMiddle);
        View viewPrivacyAgreement = activity.getLayoutInflater().inflate(R.layout.dialog_privacy_agreement, null);
        builder.setView(viewPrivacyAgreement);
        final AlertDialog dialogPrivacyAgreement = builder.create();

        Button buttonAgree = viewPrivacyAgreement.findViewById(R.id.buttonSubmit);
        Button buttonCancel = viewPrivacyAgreement.findViewById(R.id.buttonCancel);
        WebView webView = viewPrivacyAgreement.findViewById(R.id.wv_webview);
        webView.setWebChromeClient(new WebChromeClient());
        // 设置间距为0，去除内部文本外的间距
        webView.setPadding(0, 0, 0, 0);
        webView.setScrollContainer(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        String url = CnProtocolUtil.getPrivacyProtocol();
        webView.setWebViewClient(new WebViewClient() {
            // 页面加载完成之后显示WebView
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveals the WebView only after the page has finished loading.
                webView.setVisibility(View.VISIBLE);
            }
        });
        // Enabled state flips, and a log line is written, only on a crossing into or out of the
        // bottom zone, not on every scroll event.
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 滚动到底部时启用同意按钮，离开底部时禁用
            if (isScrollAtBottom(webView, scrollY)) {
                if(!buttonAgree.isEnabled()) {
                    CLog.i(TAG, "网页滚动到了底部");
                    buttonAgree.setEnabled(true);
                }
            }
            else if(buttonAgree.isEnabled()) {
                CLog.i(TAG, "网页离开了底部");
                buttonAgree.setEnabled(false);
            }
        });
        // Loading starts after both clients and the scroll listener are attached, so the
        // page-finished callback is never missed.
        webView.loadUrl(url);

        buttonCancel.setOnClickListener((v) -> {
            // 打开取消确认弹窗
            openPrivacyAgreementCancelConfirmDialog(activity, userName, callback);
            // dismiss does not fire the cancel listener, so moving to the confirm dialog does not
            // report false.
            dialogPrivacyAgreement.dismiss();
        });
        buttonAgree.setOnClickListener((v) -> {
            PrivacyAgreementSharedPreferencesClient sharedPreferencesClient = PrivacyAgreementSharedPreferencesClient.getInstance();
            // Consent is saved before the callback runs, so a later call for this user returns
            // true without a dialog.
            sharedPreferencesClient.put(userName, true);

            dialogPrivacyAgreement.dismiss();
            callback.onCompleted(true);
        });

        dialogPrivacyAgreement.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog and reports false; touching outside is ignored.
        dialogPrivacyAgreement.setOnCancelListener((d) -> callback.onCompleted(false));
        dialogPrivacyAgreement.show();
    }
}
