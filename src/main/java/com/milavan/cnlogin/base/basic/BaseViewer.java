/*
 * Contract for a screen the login code can drive: it toggles a loading indicator, shows two-button
 * dialogs with or without a sub-message, and supplies its Context.
 */
package com.milavan.cnlogin.base.basic;

import android.content.Context;
import android.content.DialogInterface;

public interface BaseViewer {
    void showLoading();
    void endLoading();
    void alert(String title, String msg, String subMsg, String ok, DialogInterface.OnClickListener okListener, String cancel, DialogInterface.OnClickListener cancelListener);
    void alert(String title, String msg, String ok, DialogInterface.OnClickListener okListener, String cancel, DialogInterface.OnClickListener cancelListener);
    Context getContext();
}
