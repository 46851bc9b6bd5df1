/*
 * Frame layout that hosts whatever loading indicator the CnUserLogin appearance extensions
 * provide. It inflates that indicator's layout once at construction and forwards hint text and
 * visibility changes to it.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.widget.indicator.service.ILoadingHelper;

public class LoadingView extends FrameLayout {


    @Nullable
    private ILoadingHelper loadingHelper;

    public LoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the helper is fetched and its view is inflated and bound
     * before the LoadingView is used. initView runs before addView so the helper's view references
     * exist first.
     */
    private void init(Context context) {
        loadingHelper = CnUserLogin.getInstance().mAppreanceExtentions.getLoadingHelper();
        View view = inflate(context, loadingHelper.getLoadingViewRes(), null);
        loadingHelper.initView(view);
        addView(view);
    }

    public void setHintMsg(@NonNull String msg) {
        if (loadingHelper != null) {
            loadingHelper.setHintMsg(msg);
        }
    }

    /**
     * VISIBLE starts the helper's indicator, while INVISIBLE and GONE both stop it, before the
     * base class applies the visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            if (loadingHelper != null) {
                loadingHelper.show();
            }
        } else {
            if (loadingHelper != null) {
                loadingHelper.hide();
            }
        }
        super.setVisibility(visibility);
    }
}
