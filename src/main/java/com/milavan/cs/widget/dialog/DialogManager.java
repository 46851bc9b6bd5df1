/*
 * Creates dialog views with fixed themes and placements, then opens or closes them on the UI
 * thread of the activity that owns each view's context. A caller builds a DialogView through one
 * of the init methods, or fills a reminder layout from a ReminderViewParam, and passes it to show,
 * hide or dismiss on the shared instance. Before showing or hiding, the owning activity is found
 * by unwrapping the view's context, and nothing is posted once that activity is finishing.
 * Failures during show and hide are logged and reported through Message.showError instead of being
 * thrown.
 */
package com.milavan.cs.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.milavan.ap.core.widget.dialog.Message;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.log.LogUtils;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * building a dialog manager, standardizing the opening and closing of the dialog
 *
 */
public class DialogManager {

    private static final String TAG = "DialogManager";
    /**
     * Handler() binds to the Looper of the thread that first builds the singleton, and the delayed
     * hide in show(dialogView, delayMillis) runs there.
     */
    private final Handler handler = new Handler();

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DialogManager mInstance;

    private DialogManager() {
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                if (mInstance == null) {
                    mInstance = new DialogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null input is ignored; otherwise this does the same as hide, with its own catch that logs
     * and reports anything escaping it.
     */
    public void dismiss(DialogView dialogView) {
        if (dialogView == null) {
            return;
        }

        try {
            this.hide(dialogView);
        } catch (Exception e) {
            LogUtils.e(TAG, "Dismiss dialog error!", e);
            Message.showError(e.getMessage());
        }
    }

    /**
     * An Activity is returned as is, while Application and Service contexts give null at once
     * without being unwrapped. Any other ContextWrapper is unwrapped through getBaseContext until
     * an Activity or a non-wrapper is reached. For example, a ContextThemeWrapper around an
     * Activity yields that Activity after one step.
     */
    public Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof Application || context instanceof Service) {
            return null;
        }
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                break;
            }
        }
        return null;
    }

    public void hide(DialogView dialogView) {
        if (dialogView == null) {
            return;
        }
        try {
            final Activity activity = getActivityFromContext(dialogView.getContext());
            // Dismissal is posted only while the activity is not finishing and the dialog is
            // showing; runOnUiThread runs it at once when already on the UI thread and queues it
            // otherwise.
            if (!activity.isFinishing()) {
                if (dialogView.isShowing()) {
                    activity.runOnUiThread(dialogView::dismiss);
                }
            }
        } catch (Exception e) {
            // Any exception from the activity lookup or the dismissal ends here: it is logged, and
            // its message is shown as an error.
            LogUtils.e(TAG, "Hide dialog error!", e);
            Message.showError(e.getMessage());
        }
    }

    /**
     * Uses the ActionSheetDialog style and anchors the dialog at the bottom of the screen.
     */
    public DialogView initConfirmDialog(Context context, int layoutId) {
        return new DialogView(context, layoutId, R.style.ActionSheetDialog, Gravity.BOTTOM);
    }

    /**
     * Full width, content height and centered; Message builds its light message dialog through
     * this.
     */
    public DialogView initLightMessageDialog(Context context, int layoutId) {
        return new DialogView(context, layoutId, R.style.Theme_Dialog,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }


    /**
     * 初始化注意view的实现需要添加的数据
     */
    public DialogView initReminderView(ReminderViewParam reminderViewParam) {
        // When gravity is left out of the builder, the builder default puts the reminder at the
        // bottom.
        final Context context = reminderViewParam.context;
        final int layoutId = reminderViewParam.layout;
        final int gravity = reminderViewParam.gravity;
        DialogView dialogView = new DialogView(context, layoutId, R.style.Theme_Dialog, gravity);

        // The icon, title and detail are each applied only when their id is set and the layout
        // holds the matching view, so layouts without one of these parts still work.
        if (reminderViewParam.iconId != null) {
            ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);
            if (imgIcon != null) {
                imgIcon.setImageResource(reminderViewParam.iconId);
            }
        }

        if (reminderViewParam.titleTextId != null) {
            TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
            if (txtTitle != null) {
                txtTitle.setText(reminderViewParam.titleTextId);
            }
        }

        if (reminderViewParam.detailTextId != null) {
            TextView txtDetail = dialogView.findViewById(R.id.txtDetail);
            if (txtDetail != null) {
                txtDetail.setText(reminderViewParam.detailTextId);
            }
        }

        // A null text id hides the button with GONE. A set id also installs a click handler that
        // only closes the dialog when no listener is given, so a custom listener must close the
        // dialog itself.
        Button buttonSubmit = dialogView.findViewById(R.id.buttonSubmit);
        if (buttonSubmit != null) {
            if (reminderViewParam.okTextId != null) {
                buttonSubmit.setText((int) reminderViewParam.okTextId);
                buttonSubmit.setOnClickListener(v -> {
                    if (reminderViewParam.okClickListener == null) {
                        // getInstance() returns this same singleton, so the default action is a
                        // plain hide.
                        DialogManager.getInstance().hide(dialogView);
                        return;
                    }
                    reminderViewParam.okClickListener.onClick(v);
                });
                buttonSubmit.setVisibility(View.VISIBLE);
            } else {
                buttonSubmit.setVisibility(View.GONE);
            }


        }

        // Same rules as the submit button, using cancelTextId and cancelClickListener.
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        if (buttonCancel != null) {
            if (reminderViewParam.cancelTextId != null) {
                buttonCancel.setText((int) reminderViewParam.cancelTextId);
                buttonCancel.setOnClickListener(v -> {
                    if (reminderViewParam.cancelClickListener == null) {
                        DialogManager.getInstance().hide(dialogView);
                        return;
                    }
                    reminderViewParam.cancelClickListener.onClick(v);
                });
                buttonCancel.setVisibility(View.VISIBLE);
            } else {
                buttonCancel.setVisibility(View.GONE);
            }
        }

        return dialogView;
    }

    public DialogView initView(Context context, int layoutId) {
        return new DialogView(context, layoutId, R.style.Theme_Dialog, Gravity.CENTER);
    }

    /**
     * A null dialog counts as not showing.
     */
    public boolean isShowing(DialogView dialogView) {
        if (dialogView == null) {
            return false;
        }

        return dialogView.isShowing();
    }

    public void show(DialogView dialogView) {
        if (dialogView == null) {
            return;
        }
        try {
            // As in hide, the dialog's context must lead to an Activity, whose UI thread receives
            // the show.
            final Activity activity = this.getActivityFromContext(dialogView.getContext());
            // Opening a dialog over a finishing activity is skipped, with a warning naming the
            // activity class.
            if (activity.isFinishing()) {
                CLog.w(TAG, "页面正在结束中，不要打开对话框：" + activity.getClass().getName());
                return;
            }
            // A dialog that is already visible is not shown again.
            if (!dialogView.isShowing()) {
                activity.runOnUiThread(dialogView::show);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Show dialog error!", e);
            Message.showError(e.getMessage());
        }
    }

    /**
     * Same as initView(context, layoutId), but with a gravity chosen by the caller.
     */
    public DialogView initView(Context context, int layout, int gravity) {
        return new DialogView(context, layout, R.style.Theme_Dialog, gravity);
    }

    /**
     * 显示后会延迟结束
     *
     * @param delayMillis 延迟结束时间
     */
    public void show(DialogView dialogView, int delayMillis) {
        // show only posts to the UI thread, and the delay is counted from this call. With 1500,
        // the dialog's own hide runs about 1.5 s later, even if the show was skipped.
        this.show(dialogView);
        handler.postDelayed(dialogView::hide, delayMillis);
    }

    /**
     * Public fields plus a generated builder. The boxed Integer ids use null to mean that
     * initReminderView leaves that part unset or hides that button.
     */
    @NoArgsConstructor
    @SuperBuilder
    public static class ReminderViewParam {
        public Context context;
        public int layout;
        @Builder.Default
        public int gravity = Gravity.BOTTOM;
        @DrawableRes
        public Integer iconId;
        @StringRes
        public Integer titleTextId;
        @StringRes
        public Integer detailTextId;
        @StringRes
        public Integer okTextId;
        @StringRes
        public Integer cancelTextId;
        /**
         * When null, the matching button only hides the dialog.
         */
        public View.OnClickListener okClickListener;
        public View.OnClickListener cancelClickListener;
    }
}
