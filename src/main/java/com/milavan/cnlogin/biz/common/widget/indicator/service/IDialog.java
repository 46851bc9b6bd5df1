/*
 * Minimal dialog contract that DialogHelper shows, dismisses and watches through a dismiss
 * listener.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.service;

import android.content.DialogInterface;

public interface IDialog {

    boolean isShowing();

    void dismiss();

    void show();

    void setOnDismissListener(DialogInterface.OnDismissListener onDismiss);
}
