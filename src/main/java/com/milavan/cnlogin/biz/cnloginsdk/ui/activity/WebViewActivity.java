/*
 * Hosts a web page in a WVWebViewFragment, opened through openUrl with the URL and title as Intent
 * extras. initViews configures the fragment's WebView, passes the URL as a fragment argument and
 * attaches the fragment synchronously; the back key walks the web history first and, once it is
 * empty, broadcasts a cancel action before finishing.
 */
package com.milavan.cnlogin.biz.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BaseActivity;
import com.milavan.cnlogin.biz.init.broadcast.CNLoginAction;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

public class WebViewActivity extends BaseActivity {

    private String url;
    private String title;
    public final static String URL_PARAM = "url_param";
    public final static String TITLE_PARAM = "title_param";

    private WVWebViewFragment webviewFragment;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android refuses to
     * start an activity from such a context without it.
     */
    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(URL_PARAM, url);
        intent.putExtra(TITLE_PARAM, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void extraPageParam(@NonNull Map<String, String> pageParamMap) {
        // Adds the URL extra to the page parameters under the key "url".
        pageParamMap.put("url",getIntent().getStringExtra(URL_PARAM));
    }

    @Override public int getLayoutContent() {
        return R.layout.cnloginsdk_activity_webview;
    }

    @Override public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_WebView);
    }

    @Override public void initViews() {
        super.initViews();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        webviewFragment = new WVWebViewFragment(this);

        // JavaScript and DOM storage are turned on and network images allowed before the fragment
        // is added.
        WebSettings settings = webviewFragment.getWebView().getSettings();
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        url = getIntent().getStringExtra(URL_PARAM) ; //加载地址为url
        title = getIntent().getStringExtra(TITLE_PARAM); //标题为title

        // The URL goes to the fragment as its "url" argument only when non-empty; otherwise no
        // arguments are set.
        if(!TextUtils.isEmpty(url)){
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            webviewFragment.setArguments(bundle);
        }
        webviewFragment.getWebView();
        // Remote WebView debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        ft.add(R.id.root_contaniner,webviewFragment);
        ft.commit();
        // Runs the add immediately so the fragment is attached before initViews returns.
        fm.executePendingTransactions();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override public void onBackPressed() {
        // Back first steps through the WebView's history; only with none left does cancel send
        // CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL over the local broadcast manager and close the page.
        if(webviewFragment != null && webviewFragment.getWebView() != null && webviewFragment.getWebView().canGoBack()){
            webviewFragment.getWebView().goBack();
        } else {
            this.cancel();
        }
    }

    private void cancel() {
        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL.name());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

}
