/*
 * Wraps one STUIKProgressDialog so callers can show and hide a loading indicator without tracking
 * dialog state themselves. Every method checks for a null dialog, so after destroy all calls
 * quietly do nothing. showDialog sets the message and shows the dialog only when it is not already
 * visible.
 */
package com.milavan.cnuni.common_business.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.milavan.station.common_business.R;

/**
 * 进度弹窗封装
 */

public class SingletonProgressDialog {
    @Nullable
    private STUIKProgressDialog mProgressDialog;

    public SingletonProgressDialog(Context context) {
        // The back key can cancel the dialog, but touches outside it cannot.
        mProgressDialog = new STUIKProgressDialog(context, R.style.foundation_base_dialog_style);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides and cancels the dialog, then drops the reference; the wrapper cannot be reused
     * afterwards.
     */
    public void destroy() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void setCancelable(boolean flag) {
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mProgressDialog != null) {
            mProgressDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public interface IOnDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }

    /**
     * Wraps the listener so that passing null is tolerated at dismiss time.
     */
    public void setOnDismissListener(IOnDismissListener listener) {
        if (mProgressDialog != null) {
            mProgressDialog.setOnDismissListener(dialog -> {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            });
        }
    }

    public void showDialog(String tipMsg) {
        // Calling this while the dialog is already showing does nothing, so a new message does not
        // replace the visible one.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setContent(tipMsg);
            mProgressDialog.show();
        }
    }

    public void showDialog() {
        // An empty message hides the text line and shows only the spinner.
        showDialog("");
    }

}
