/*
 * Acts on a Context only when it is a WebViewerActivity, finishing it, reporting its type, or
 * showing or hiding its toolbar; any other Context gives false or no change.
 */
package com.milavan.cnlogin.biz.common.service;

import android.content.Context;

import com.milavan.cnlogin.base.service.login.UIService;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.CnUserCustomToolbar;
import com.milavan.cnlogin.biz.h5.WebViewerActivity;

public class UIServiceImpl implements UIService {
    @Override
    public boolean finishWebViewActivity(Context context) {
        if(context instanceof WebViewerActivity){
            ((WebViewerActivity)context).finish();
            // True tells the caller that finish was requested, not that the activity has already
            // closed.
            return true;
        }
        return false;
    }

    @Override
    public boolean isWebViewActivity(Context context) {
        if(context instanceof WebViewerActivity){
            return true;
        }
        return false;
    }

    @Override
    public void setWebViewTitleBarVisibility(Context context, boolean isVisible) {
        if(context instanceof WebViewerActivity){
            CnUserCustomToolbar titleBar = ((WebViewerActivity) context).getToolbar();
            if(isVisible){
                com.milavan.cnlogin.biz.common.util.ViewUtil.show(titleBar);
            }else{
                ViewUtil.hide(titleBar);
            }

        }
    }
}
