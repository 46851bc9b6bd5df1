/*
 * Default loading indicator that supplies a layout, keeps its progress bar and message view, and
 * toggles the indeterminate animation and hint text. initView must run on the inflated layout
 * before show, hide or setHintMsg, since those use the fields it fills.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.widget.indicator.service.ILoadingHelper;

public class CommonLoadingHelper implements ILoadingHelper {

    private ProgressBar progress;
    private TextView msgTv;

    @Override
    public int getLoadingViewRes() {
        return R.layout.cnuser_progress_dialog;
    }

    @Override
    public void initView(View view) {
        progress = view.findViewById(android.R.id.progress);
        msgTv = view.findViewById(R.id.cnuser_toast_message);
    }

    @Override
    public void show() {
        progress.setIndeterminate(true);
    }

    @Override
    public void hide() {
        progress.setIndeterminate(false);
    }

    @Override
    public void setHintMsg(String msg) {
        // A null or empty message hides the text view entirely rather than showing blank text.
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
            msgTv.setVisibility(View.VISIBLE);
        }
    }
}
