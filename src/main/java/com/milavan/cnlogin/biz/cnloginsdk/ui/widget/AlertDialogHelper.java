package com.milavan.cnlogin.biz.cnloginsdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;

/** Explains why a permission is needed before the system asks for it. */
public class AlertDialogHelper {
    public interface DialogDismissCallback {
        void doAfterDialogDismiss();
    }

    /** Shows the message with one confirm button; the callback runs once the dialog is gone. */
    public static void showPmsAlert(Context context, String message, final DialogDismissCallback callback) {
        if (context == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(ResourceUtil.getString(R.string.cnUserBase_confirm), (d, which) -> d.dismiss())
            .create();
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.doAfterDialogDismiss();
            }
        });
        dialog.show();
    }
}
