/*
 * Shows an AppCompat alert dialog styled with the library's NormalDialog theme, with the left
 * button mapped to negative and the right to positive.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.milavan.wireless.sdk.hybridX.R;

public class DialogUtil {

    /**
     * Needs a live activity and the UI thread. Passing cancelable as false keeps back presses and
     * outside touches from dismissing the dialog.
     */
    public static void alertDialog(Activity activity,
                                   String title, String message,
                                   String leftText, DialogInterface.OnClickListener leftListener,
                                   String rightText, DialogInterface.OnClickListener rightListener,
                                   boolean cancelable) {
        new AlertDialog.Builder(activity, R.style.NormalDialog)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .setCancelable(cancelable)
                .create()
                .show();
    }

}
