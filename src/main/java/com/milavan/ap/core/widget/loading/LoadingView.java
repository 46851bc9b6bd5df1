/*
 * Wraps a centred loading dialog with a spinning image and an optional caption. By default it
 * cannot be dismissed by back press or by touching outside. show and hide pass their work to
 * ThreadUtils.runOnUiThread and check DialogManager.isShowing first, so repeated calls of either
 * one do nothing after the first. Each show starts the spinner and each hide pauses it.
 */
package com.milavan.ap.core.widget.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.thread.ThreadUtils;
import com.milavan.ap.core.R;
import com.milavan.ap.core.widget.dialog.DialogManager;
import com.milavan.ap.core.widget.dialog.DialogView;
import com.milavan.ap.core.widget.util.AnimUtils;

public class LoadingView {

    private static final String TAG = "LoadingView";

    private final ObjectAnimator mAnim;

    private final DialogView mLoadingView;

    private final TextView tvLoadingText;

    public LoadingView(Context context) {
        mLoadingView = DialogManager.getInstance().initView(context, R.layout.dialog_loading, Gravity.CENTER);
        // Both flags start off locked. setCancelable can later re-enable back-press dismissal
        // only.
        mLoadingView.setCanceledOnTouchOutside(false);
        mLoadingView.setCancelable(false);
        ImageView ivLoadingImage = mLoadingView.findViewById(R.id.loadingImage);
        tvLoadingText = mLoadingView.findViewById(R.id.loadingText);
        mAnim = AnimUtils.rotation(ivLoadingImage);
    }

    public void setLoadingText(String text) {
        // Null or empty text leaves the previous caption in place, so show() without text keeps
        // whatever was last set.
        if (!TextUtils.isEmpty(text)) {
            tvLoadingText.setText(text);
        }
    }

    public void setCancelable(boolean cancelable) {
        mLoadingView.setCancelable(cancelable);
    }

    public void show() {
        show(null);
    }

    public void show(String text) {
        try {
            ThreadUtils.runOnUiThread(() -> {
                // The showing check sits inside the posted block, so it sees the dialog's state at
                // the moment the block runs on the UI thread, not when show was called.
                if (DialogManager.getInstance().isShowing(mLoadingView)) {
                    return;
                }
                mAnim.start();
                setLoadingText(text);
                DialogManager.getInstance().show(mLoadingView);
            });
        } catch (final Exception e) {
            ApLog.e(TAG, "show", "", e);
        }
    }

    public void hide() {
        try {
            ThreadUtils.runOnUiThread(() -> {
                if (!DialogManager.getInstance().isShowing(mLoadingView)) {
                    return;
                }
                // Pausing stops the spinner while the dialog is hidden, and the next show starts
                // it again.
                mAnim.pause();
                DialogManager.getInstance().hide(mLoadingView);
            });
        } catch (final Exception e) {
            ApLog.e(TAG, "hide", "", e);
        }
    }
}
