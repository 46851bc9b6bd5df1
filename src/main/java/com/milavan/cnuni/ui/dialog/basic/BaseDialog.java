/*
 * Dialog base that ignores show, dismiss and cancel when the context is null or is an Activity
 * that is finishing, so callers need not check the host's state first. Dismiss and cancel on an
 * Activity context also require the dialog to be showing; any other non-null context passes every
 * call straight through.
 */
package com.milavan.cnuni.ui.dialog.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.milavan.station.foundation.R;

public class BaseDialog extends Dialog {
    public Context mContextBase;

    /**
     * Uses the shared foundation dialog style; the second constructor lets subclasses choose the
     * style.
     */
    public BaseDialog(Context context) {
        super(context, R.style.foundation_base_dialog_style);
        mContextBase = context;
    }

    public BaseDialog(Context context,int style) {
        super(context, style);
        mContextBase = context;
    }

    @Override
    public void cancel() {
        // A null context makes the call a no-op instead of reaching Dialog.
        if (mContextBase == null) {
            return;
        }
        if (mContextBase instanceof Activity) {
            if (!((Activity) mContextBase).isFinishing() && isShowing()) {
                super.cancel();
            }
        }else {
            super.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (mContextBase == null) {
            return;
        }
        if (mContextBase instanceof Activity) {
            if (!((Activity) mContextBase).isFinishing() && isShowing()) {
                super.dismiss();
            }
        }else {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (mContextBase == null) {
            return;
        }
        if (mContextBase instanceof Activity) {
            if (!((Activity) mContextBase).isFinishing()) {
                super.show();
            }
        }else {
            super.show();
        }
    }
}
