/*
 * Web page fragment built on the pooled UC web view fragment: it turns on monitor tracking,
 * reports its monitor page name as its url, keys its web view in the pool with one fixed tag, and
 * turns off long-press image saving once the base view is set up. When the hosting activity's
 * intent carries FLAG_ACTIVITY_CLEAR_TASK, onCreateView first takes the pooled web view for that
 * tag, flags it for forced release and returns it to the pool, and only then lets the base class
 * create the view.
 */
package com.milavan.lds.biz.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.milavan.ap.base.log.ApLog;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;
import com.milavan.cnuni.service.webview.fragment.CnUCWebViewFragment;

import com.milavan.ap.core.page.IWebPage;

import app.util.MonitorTrackable;

public class LdsWebViewUCFragment extends CnUCWebViewFragment implements IWebPage, MonitorTrackable {

    private static final String TAG = "LdsWebViewUCFragment";

    public static final String LDS_MAIN_WEB_VIEW = "LDS_MAIN_WEB_VIEW";

    @Override
    public boolean enableMonitorTrack() {
        return true;
    }

    /**
     * The page's launch url (its "url" argument), which the home screen reports for its current page.
     */
    @Override
    public String getUrl() {
        // The url and the monitor page name are the same string, both taken from the base class.
        return getMonitorPageName();
    }

    @Override
    public String getWebViewTag() {
        // A constant, so every instance of this fragment asks the pool for the same key.
        return LDS_MAIN_WEB_VIEW;
    }


    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so it acts on what the base class has just set up.
        closeLongPressSaveImage();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // 任务栈被清空时，强制释放池中复用的 webView
        if (getActivity() != null && getActivity().getIntent() != null &&
                (getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            ApLog.w(TAG, "onCreateView", "FLAG_ACTIVITY_CLEAR_TASK");
            // The acquired view is flagged and recycled straight away, all before
            // super.onCreateView runs; the activity, its intent and the flag are checked first, so
            // this path is skipped when the fragment is detached.
            ICnWVWebView milavanWV = CnWebViewPool.getInstance().acquireWebView(getActivity(), getWebViewTag(), true);
            milavanWV.setForceRelease(true);
            CnWebViewPool.getInstance().recycleWebView(milavanWV);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
