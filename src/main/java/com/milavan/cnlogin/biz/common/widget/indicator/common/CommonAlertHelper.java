/*
 * Builds an IDialog for the IAlertHelper contract from a CNUserDialog builder. It sets only the
 * parts whose text is non-empty and returns the built dialog without showing it, so the caller
 * decides when to show it.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.milavan.cnlogin.biz.common.widget.dialog.CNUserDialog;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IAlertHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IDialog;

public class CommonAlertHelper implements IAlertHelper {

    private final String TAG = "CommonAlertHelper";

    /**
     * Returning true tells callers that check supportBlock, such as DialogHelper, to queue a new
     * alert while one is current instead of replacing it.
     */
    @Override
    public boolean supportBlock() {
        return true;
    }

    @Override
    public IDialog alert(Context context, FragmentManager fm,
                         String msgTitle, String msgContext, String text,
                         DialogInterface.OnClickListener onPositiveListener, String cancelText,
                         DialogInterface.OnClickListener onNegativeListener) {
        CNUserDialog.Builder builder = CNUserDialog.Builder(context);
        // A null or empty title, message or button text leaves that part unset; for example, an
        // empty cancelText gives a dialog with no negative button.
        if (!TextUtils.isEmpty(msgTitle)) {
            builder.setTitle(msgTitle);
        }
        if (!TextUtils.isEmpty(msgContext)) {
            builder.setMessage(msgContext);
        }
        if (!TextUtils.isEmpty(text)) {
            // The caller's listener, if given, runs first with BUTTON_POSITIVE, and then the
            // dialog dismisses itself, so the listener need not close it.
            builder.setOnPositiveClickListener(text, v -> {
                if (onPositiveListener != null) {
                    onPositiveListener.onClick(v, DialogInterface.BUTTON_POSITIVE);
                }
                v.dismiss();
            });
        }
        if (!TextUtils.isEmpty(cancelText)) {
            // Mirrors the positive button but reports BUTTON_NEGATIVE before the self-dismiss.
            builder.setOnNegativeClickListener(cancelText, v -> {
                if (onNegativeListener != null) {
                    onNegativeListener.onClick(v, DialogInterface.BUTTON_NEGATIVE);
                }
                v.dismiss();
            });
        }
        return builder.build();
    }
}
