/*
 * Web-view home-page fragment that takes its web view from a pool under a fixed tag. Before the
 * parent builds the view, a host activity started with FLAG_ACTIVITY_CLEAR_TASK forces the pooled
 * view for that tag to be released and recycled. A failed parent onCreateView is logged, and the
 * app relaunches the home screen in a new task until a static counter passes three. The title
 * bar's back button becomes a home icon that opens the host's home menu, and the title is centred.
 * Page-finish and visibility events are passed on to the host.
 */
package com.milavan.cs.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.home.IHomePageHandler;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;
import com.milavan.cnuni.service.webview.fragment.CnUCWebViewFragment;
import com.milavan.cnuni.ui.titlebar.StationTitlebar;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.model.ExtraInfo;
import com.milavan.cs.task.enums.EventNameEnum;
import com.milavan.cs.utils.Navigator;

public class LdsWebviewFragment extends CnUCWebViewFragment {


    /**
     * This counter is static, so every instance shares it, and it is not reset here.
     */
    protected static int onCreateViewExceptionCount = 0;
    private static final String TAG = "LdsWebviewFragment";
    /**
     * This is the pool key that getWebViewTag returns.
     */
    public static final String LDS_MAIN_WEBVIEW = "LDS_MAIN_WEBVIEW";
    public boolean isHomePage = false;
    @Override
    public String getWebViewTag() {
        return LDS_MAIN_WEBVIEW;
    }

    @Override
    public void initView() {
        super.initView();
        closeLongPressSaveImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the activity and its intent are checked before the flags are read.
        if(getActivity()!= null && getActivity().getIntent()!=null && (getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK)  !=0 ) {
            CLog.w(TAG, "onCreateView", "FLAG_ACTIVITY_CLEAR_TASK");
            // 强制释放并回收当前tag对应的webview
            ICnWVWebView webView = CnWebViewPool.getInstance().acquireWebView(getActivity(), getWebViewTag(), true);
            webView.setForceRelease(true);
            CnWebViewPool.getInstance().recycleWebView(webView);
        }
        View view =  null;

        // Throwable is caught, so errors are handled as well as exceptions.
        try {
            view = super.onCreateView(inflater, container, savedInstanceState);
        } catch (Throwable e) {
            onCreateViewExceptionCount++;
            String errMsg = "count="+onCreateViewExceptionCount+",errMsg="+e.getMessage();
            CLog.e(TAG, "onCreateView",  errMsg, e);
            LogUtils.logOtherEvent(TAG,
                    ExtraInfo.builder().eventName(EventNameEnum.PAGE).errorCode(ErrorCodeEnum.EXCEPTION.getValue()).sourceErrorCode(
                            e.getClass().getName()).build(),
                    errMsg);
            // Failures 1 to 3 take the recovery path, and the fourth failure (count 4 > 3)
            // rethrows.
            if(onCreateViewExceptionCount>3){
                throw e;
            }
            Navigator.navigateToNewHomeWithNewTask(CNUniApp.getInstance(), null);
            safeFinish();
            // Returning null leaves the fragment without a view while the activity finishes.
            return null;
        }
        CLog.d(TAG,"父onCreateView执行成功");

        StationTitlebar titlebar = mStationTitlebar;
        if (titlebar != null) {
            // The click only does something when the context implements IHomePageHandler.
            titlebar.setBackImgUrl(R.drawable.icon_home, v ->{
                if(getContext() instanceof IHomePageHandler){
                    ((IHomePageHandler)getContext()).showHomeMenu();
                }
            });

            View tvTitle = mStationTitlebar.getTvTitle();
            if(tvTitle!=null){
                ViewGroup.LayoutParams lp = tvTitle.getLayoutParams();
                if(lp instanceof RelativeLayout.LayoutParams){
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.RIGHT_OF, 0);
                   ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The params are set again so that the changed rules take effect.
                    tvTitle.setLayoutParams(lp);
                }
            }
        }

        return view;
    }


    @Override
    public void onPageFinished(String title) {
        super.onPageFinished(title);
        // Only the instance marked as the home page reports to the host. A failure in the host
        // callback is logged and does not propagate.
        if(isHomePage){
            try {
                if(getContext() instanceof IHomePageHandler){
                    ((IHomePageHandler)getContext()).onHomePageLoaded(title);
                }
            }catch (Exception e){
                CLog.i(TAG, "onPageFinished: "+ e.getMessage());
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPageStarted(String url, String title) {
        super.onPageStarted(url, title);
        setTitleBar(url);
    }

    @Override
    public void onVisibilityChange() {
        super.onVisibilityChange();
        sendVisibilityChange();
    }

    @Override
    public void reloadURL() {
        // The title bar stays hidden during a reload until showNetworkError shows it again.
        hideTitleBar();
        super.reloadURL();
    }



    protected void sendVisibilityChange() {
        try {
            // The local broadcast carries "webViewVisibilityChange" with the visible flag, and the
            // listeners stay inside this process. Any failure, such as having no activity, is only
            // logged.
            Intent it = new Intent("webViewVisibilityChange");
            it.putExtra("data", "success");
            it.putExtra("visible", isVisible);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(it);
        } catch (Exception e) {
            CLog.e(TAG, "sendVisibilityChange", "", e);
        }
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
        CLog.i(TAG, "setHomePage: " + isHomePage);
    }

    @Override
    public void showNetworkError(boolean show) {
        super.showNetworkError(show);
        // The title bar is shown here whether show is true or false.
        showTitleBar();
    }
}
