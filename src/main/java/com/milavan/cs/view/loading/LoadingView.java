/*
 * Wraps a centered, non-cancelable dialog holding a rotating image and optional text, for reuse as
 * a loading indicator. show and hide post their work through ThreadUtil.runOnUiThread and first
 * ask DialogManager whether the dialog is up, so repeated calls are ignored. The rotation runs
 * only while the dialog is shown: it starts in show and pauses on hide or dismissal.
 */
package com.milavan.cs.view.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.utils.AnimUtils;
import com.milavan.cs.widget.dialog.DialogManager;
import com.milavan.cs.widget.dialog.DialogView;

public class LoadingView {

    private static final String TAG = "LoadingView";
    private final DialogView mLoadingView;
    private final TextView tvLoadingText;
    private final ObjectAnimator mAnim;

    public LoadingView(Context context) {

        mLoadingView = DialogManager.getInstance().initView(context, R.layout.dialog_loading, Gravity.CENTER);

        // By default neither the back key nor an outside touch dismisses the dialog; the setters
        // below can relax this.
        mLoadingView.setCanceledOnTouchOutside(false);
        mLoadingView.setCancelable(false);

        ImageView mImgView = mLoadingView.findViewById(R.id.loadingImage);
        tvLoadingText = mLoadingView.findViewById(R.id.loadingText);

        mAnim = AnimUtils.rotation(mImgView);

        // Pauses the spinner however the dialog closes, including a cancel when the setters allow
        // one.
        mLoadingView.setOnDismissListener(dialog -> {
            mAnim.pause();
        });

    }

    public void hide() {
        try {
            ThreadUtil.runOnUiThread(() -> {
                if ( !DialogManager.getInstance().isShowing(mLoadingView)) {
                    return;
                }
                mAnim.pause();
                DialogManager.getInstance().hide(mLoadingView);
            });
        } catch (Exception e) {
            CLog.e(TAG, "hide", "", e);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.mLoadingView.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mLoadingView.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setLoadingText(String loadingText) {
        // Null or empty text keeps the previous text, so show() with no text reuses the last
        // message.
        if (!TextUtils.isEmpty(loadingText)) {
            this.tvLoadingText.setText(loadingText);
        }
    }

    public void show() {
        this.show(null);
    }

    public void show(String loadingText) {
        try {
            ThreadUtil.runOnUiThread(() -> {
                // A dialog that is already showing is left alone, so a second show(text) does not
                // change the text.
                if (DialogManager.getInstance().isShowing(mLoadingView)) {
                    return;
                }
                mAnim.start();
                setLoadingText(loadingText);
                DialogManager.getInstance().show(mLoadingView);
            });
        } catch (Exception e) {
            CLog.e(TAG, "show", "", e);
        }
    }
}
