package com.milavan.cnlogin.biz.common.widget.indicator.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IAlertHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * just one dialog show in one time
 * when dialog1 is showing and blocking is supported, dialog2 will be queued;
 * until the dialog1 is dismiss, the dialog2 will display again.
 */
public class DialogHelper implements DialogInterface.OnDismissListener {

    /**
     * Weak references keep an Activity or FragmentManager from being held alive. Once either is
     * gone, alert and dismiss do nothing.
     */
    private final WeakReference<Context> contextWeakReference;
    private final WeakReference<FragmentManager> fragmentManagerWeakReference;
    /**
     * Holds dialogs waiting behind the current one. It is filled only when the alert helper
     * supports blocking.
     */
    private final ArrayDeque<IDialog> dialogQueue;
    private final IAlertHelper alertHelper;

    @Nullable
    private IDialog curDialog;

    public DialogHelper(Context context, FragmentManager fragmentManager) {
        this.contextWeakReference = new WeakReference<>(context);
        this.fragmentManagerWeakReference = new WeakReference<>(fragmentManager);
        this.dialogQueue = new ArrayDeque<>();
        alertHelper = CnUserLogin.getInstance().mAppreanceExtentions.getAlertHelper();
    }

    /**
     * show dialog
     *
     * @param expoName           the exposure tracking name, may be empty
     * @param msgTitle           the message title
     * @param msgContext         the message context
     * @param confirmText        the confirm button text
     * @param onPositiveListener the confirm button listener
     * @param cancelText         the cancel button text
     * @param onNegativeListener the cancel button listener
     */
    public void alert(@Nullable String expoName, String msgTitle, String msgContext, String confirmText,
                      DialogInterface.OnClickListener onPositiveListener, String cancelText, DialogInterface.OnClickListener onNegativeListener) {
        Context context = contextWeakReference.get();
        FragmentManager fragmentManager = fragmentManagerWeakReference.get();
        if (context == null || fragmentManager == null) {
            return;
        }
        IDialog dialog = alertHelper.alert(context,fragmentManager, msgTitle, msgContext, confirmText, onPositiveListener, cancelText, onNegativeListener);
        // Set before the dialog is queued or shown, so every dismissal clears curDialog and can
        // pull the next queued dialog.
        dialog.setOnDismissListener(this);
        // Without blocking, any current dialog is dismissed and replaced. A queued dialog gets no
        // expoName exposure tracking, now or when it is shown later.
        if (alertHelper.supportBlock() && curDialog != null) {
            //enqueue, when current dialog is dismissed, it will be auto shown
            dialogQueue.offer(dialog);
            return;
        }
        // Does nothing when no dialog is current.
        dismiss();
        show(dialog);
        if (!TextUtils.isEmpty(expoName)) {
            TrackUtil.trackExpo(expoName);
        }
    }

    public void dismiss() {
        Context context = contextWeakReference.get();
        FragmentManager fragmentManager = fragmentManagerWeakReference.get();
        if (context == null || fragmentManager == null) {
            return;
        }
        IDialog dialog = curDialog;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * The queue is cleared first, so dismissing the current dialog cannot bring a queued one into
     * view. The cleared references then make later alert and dismiss calls return early.
     */
    public void onDestroy() {
        dialogQueue.clear();
        dismiss();
        contextWeakReference.clear();
        fragmentManagerWeakReference.clear();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before polling, so show records the next dialog as current. If the queue is
        // empty, no dialog stays current.
        curDialog = null;
        if (dialogQueue.isEmpty()) {
            return;
        }
        if (alertHelper.supportBlock()) {
            if (!dialogQueue.isEmpty()) {
                show(dialogQueue.poll());
            }
        }
    }

    /**
     * Does not dismiss an earlier dialog; curDialog is simply overwritten.
     */
    public void show(@NonNull IDialog dialog) {
        curDialog = dialog;
        curDialog.show();
    }
}
