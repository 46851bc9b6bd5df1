package com.milavan.cnlogin.biz.common.widget.indicator.service;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

/**
 * Supplies the dialogs that DialogHelper manages. The returned dialog should not be shown yet:
 * DialogHelper sets its dismiss listener and decides when to call show. When supportBlock is
 * false, the current dialog is dismissed and the new one is shown at once.
 */
public interface IAlertHelper {

    /**
     * show dialog
     *
     * @param fm                 the FragmentManager instance
     * @param msgTitle           the message title
     * @param msgContext         the message context
     * @param confirmText        the confirm button text
     * @param onPositiveListener the confirm button listener
     * @param cancelText         the cancel button text
     * @param onNegativeListener the cancel button listener
     * @return the current dialog
     */
    IDialog alert(Context context, FragmentManager fm,
                  String msgTitle, String msgContext, String confirmText,
                  DialogInterface.OnClickListener onPositiveListener, String cancelText,
                  DialogInterface.OnClickListener onNegativeListener);


    /**
     * whether a new dialog is queued while another dialog is showing
     */
    boolean supportBlock();
}
