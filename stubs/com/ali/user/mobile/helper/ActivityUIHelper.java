// Stand-in for the sign-in SDK's dialog helper (com.ali.user.mobile.helper.ActivityUIHelper): plain
// Android progress and alert dialogs and toasts over the given activity.
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class ActivityUIHelper implements IDialogHelper {
    private final Activity activity;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    public ActivityUIHelper(Activity activity) {
        this.activity = activity;
    }

    public void showProgress(String message) {
        showProgressDialog(activity, message, true);
    }

    @Override
    public void showProgressDialog(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void alert(Activity activity, String title, String message, String positiveText,
                      DialogInterface.OnClickListener positiveListener, String negativeText,
                      DialogInterface.OnClickListener negativeListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        alertDialog = builder.show();
    }

    @Override
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    @Override
    public void toast(Activity activity, String message, int duration) {
        if (activity != null && message != null) {
            Toast.makeText(activity, message, duration).show();
        }
    }

    @Override
    public void snackBar(View view, String message, int duration, String actionText, View.OnClickListener actionListener) {
        if (view != null && message != null) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
