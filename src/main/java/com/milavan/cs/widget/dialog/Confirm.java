package com.milavan.cs.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A confirm dialog: title, content and a confirm button, with an optional cancel button. The
 * listener (may be null) hears which button closed it.
 */
public class Confirm {

    public interface OnclickListener {
        default void onCancel() {
        }

        void onConfirm();
    }

    private final AlertDialog dialog;

    private Confirm(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static Confirm show(Context context, int titleResId, int contentResId, int cancelResId, int confirmResId,
                               OnclickListener listener) {
        return show(context, context.getString(titleResId), context.getString(contentResId),
                context.getString(cancelResId), context.getString(confirmResId), listener);
    }

    public static Confirm show(Context context, String title, String content, String confirmText,
                               OnclickListener listener) {
        return show(context, title, content, null, confirmText, listener);
    }

    public static Confirm show(Context context, String title, String content, String cancelText, String confirmText,
                               OnclickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(confirmText, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        Confirm confirm = new Confirm(builder.create());
        confirm.dialog.show();
        return confirm;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
