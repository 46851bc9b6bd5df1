// Stand-in for the sign-in SDK's dialog helper interface (com.ali.user.mobile.helper.IDialogHelper).
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public interface IDialogHelper {
    void alert(Activity activity, String title, String message, String positiveText,
               DialogInterface.OnClickListener positiveListener, String negativeText,
               DialogInterface.OnClickListener negativeListener);

    void dismissAlertDialog();

    void showProgressDialog(Activity activity, String message, boolean cancelable);

    void dismissProgressDialog();

    void toast(Activity activity, String message, int duration);

    void snackBar(View view, String message, int duration, String actionText, View.OnClickListener actionListener);
}
