/*
 * Shows at most one loading dialog per activity, tracked in a map keyed by the activity's
 * hashCode. showLoading creates a dialog or updates the text of the existing one, and hideLoading
 * dismisses it. Each dialog's dismiss listener removes its map entry, so a later call creates a
 * new dialog. The first getInstance also registers lifecycle callbacks that dismiss an activity's
 * dialog when that activity is destroyed.
 */
package com.milavan.ap.feature.impl.img.view;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.runtime.MilavanRuntime;

import java.util.HashMap;
import java.util.Map;

public class UIUtil {

    private volatile static UIUtil instance;

    private UIUtil() {
    }

    /**
     * Double-checked locking on the volatile field ensures init, and thus the lifecycle callback
     * registration, runs once per process.
     */
    public static UIUtil getInstance() {
        if (instance == null) {
            synchronized (UIUtil.class) {
                if (instance == null) {
                    instance = new UIUtil();
                    instance.init(MilavanRuntime.getInstance().getApplication());
                }
            }
        }
        return instance;
    }

    private void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The hashCode is the same key showLoading used; dismissing here fires the dismiss
                // listener, which drops the map entry.
                int id = activity.hashCode();
                if (mDialogMap.containsKey(id)) {
                    ProgressDialog dialog = mDialogMap.get(id);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Keyed by activity hashCode, so each activity has at most one dialog entry.
     */
    private Map<Integer, LoadingProgressDialog> mDialogMap = new HashMap<>();

    public void hideLoading(Activity activity) {
        if (activity == null) {
            return;
        }
        int id = activity.hashCode();
        if (mDialogMap.containsKey(id)) {
            ProgressDialog dialog = mDialogMap.get(id);
            // No direct map removal is needed, because the dismiss listener set in showLoading
            // removes the entry.
            dialog.dismiss();
        }
    }

    public void showLoading(Activity activity, final String tip, boolean needMask) {
        // Any exception, including the one rethrown when show fails, ends up in the outer catch,
        // so callers never see an error.
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final int id = activity.hashCode();
            if (!mDialogMap.containsKey(id)) {
                // needMask only picks the style when a dialog is created; if a dialog already
                // exists for the activity, the flag is ignored.
                LoadingProgressDialog dialog = new LoadingProgressDialog(activity, needMask ? R.style.DialogMask : R.style.TransparentDialog);
                mDialogMap.put(id, dialog);
                dialog.setMessage(tip);
                dialog.setOnDismissListener(dialog1 -> {
                    mDialogMap.remove(id);
                });
                try {
                    dialog.show();
                } catch (RuntimeException e) {
                    // show() failed, so no dismiss will remove the entry. Dropping it here lets
                    // the next call try a new dialog.
                    mDialogMap.remove(id);
                    throw e;
                }
            } else {
                LoadingProgressDialog progressDialog = mDialogMap.get(id);
                // Reusing the dialog only replaces its text, for example turning "Loading" into
                // "Uploading".
                progressDialog.setMessage(tip);
            }
        } catch (Exception e) {
        }
    }
}
