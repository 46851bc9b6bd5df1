package com.milavan.ap.feature.impl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.milavan.ap.feature.impl.ui.toast.ToastParams;
import com.milavan.ap.feature.intf.ui.IUIService;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide UI helper behind UIService: toasts, alerts and one loading dialog per activity.
 * init must run before toasts are shown.
 */
public class UIManager {

    private static final UIManager instance = new UIManager();

    public static UIManager getInstance() {
        return instance;
    }

    public static UIServiceAdapter uiServiceAdapter;

    private Application application;

    private final Map<Integer, Dialog> mDialogMap = new HashMap<>();

    private UIManager() {
    }

    public void init(Application application, UIServiceAdapter adapter) {
        this.application = application;
        uiServiceAdapter = adapter;
        if (application != null) {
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
                    Dialog dialog = mDialogMap.get(activity.hashCode());
                    if (dialog != null) {
                        mDialogMap.remove(activity.hashCode());
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public void toast(String msg, int gravity) {
        toast(msg, Toast.LENGTH_SHORT, gravity);
    }

    /**
     * onBottom "true" shows the toast at the bottom, anything else in the centre.
     */
    public void toast(String msg, int duration, String onBottom) {
        toast(msg, duration, "true".equalsIgnoreCase(onBottom) ? Gravity.BOTTOM : Gravity.CENTER);
    }

    public void toast(String msg, int duration, int gravity) {
        ToastParams params = new ToastParams();
        params.text = msg;
        params.duration = duration;
        params.gravity = gravity;
        show(params);
    }

    public void show(ToastParams params) {
        if (application == null || TextUtils.isEmpty(params.text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(application, params.text,
                    params.duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (params.gravity != 0) {
                toast.setGravity(params.gravity, 0, 0);
            }
            toast.show();
        });
    }

    /**
     * The listener receives "confirm" or "cancel"; with the cancel button hidden only confirm
     * shows.
     */
    public void alert(Activity ctx, String title, String content, String okText, String cancelText,
                      boolean isCancelBtnHidden, IUIService.AlertListener listener) {
        if (ctx == null || ctx.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? ctx.getString(android.R.string.ok) : okText, (d, w) -> {
            if (listener != null) {
                listener.onAction("confirm");
            }
            d.dismiss();
        });
        if (!isCancelBtnHidden) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? ctx.getString(android.R.string.cancel) : cancelText, (d, w) -> {
                if (listener != null) {
                    listener.onAction("cancel");
                }
                d.dismiss();
            });
        }
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * A second call for the same activity only updates the message.
     */
    public void showLoading(Activity activity, String message, boolean canCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final int id = activity.hashCode();
        Dialog dialog = mDialogMap.get(id);
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(message);
            return;
        }
        ProgressDialog loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setCancelable(canCancel);
        loading.setOnDismissListener(d -> {
            if (mDialogMap.get(id) == d) {
                mDialogMap.remove(id);
            }
        });
        mDialogMap.put(id, loading);
        try {
            loading.show();
        } catch (RuntimeException e) {
            mDialogMap.remove(id);
            throw e;
        }
    }

    public void hideLoading(Activity activity) {
        if (activity != null) {
            Dialog dialog = mDialogMap.remove(activity.hashCode());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
