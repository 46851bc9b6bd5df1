package com.milavan.ap.core.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.milavan.ap.base.log.ApLog;

/**
 * 对话框的创建、显示与关闭；页面已结束时不再显示
 */
public class DialogManager {

    private static final String TAG = "DialogManager";

    private static final int STYLE = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;

    private static final DialogManager INSTANCE = new DialogManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Full width, content height, centred.
     */
    public DialogView initLightMessageDialog(Context context, int layoutId) {
        return new DialogView(context, layoutId, STYLE, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public DialogView initView(Context context, int layoutId, int gravity) {
        return new DialogView(context, layoutId, STYLE, gravity);
    }

    public boolean isShowing(DialogView dialogView) {
        return dialogView != null && dialogView.isShowing();
    }

    public void show(DialogView dialogView) {
        if (dialogView == null) {
            return;
        }
        Activity activity = activityOf(dialogView.getContext());
        if (activity != null && activity.isFinishing()) {
            ApLog.w(TAG, "show", "activity is finishing: " + activity.getClass().getName());
            return;
        }
        if (!dialogView.isShowing()) {
            runOnUi(dialogView::show);
        }
    }

    /**
     * Shows, then hides after delayMillis.
     */
    public void show(DialogView dialogView, int delayMillis) {
        show(dialogView);
        if (dialogView != null) {
            handler.postDelayed(dialogView::hide, delayMillis);
        }
    }

    public void hide(DialogView dialogView) {
        if (dialogView != null && dialogView.isShowing()) {
            runOnUi(dialogView::dismiss);
        }
    }

    private void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
