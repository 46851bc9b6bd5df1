/*
 * Shows a light message dialog whose icon spins while loading and then switches to a success icon,
 * plus static, centred error, warning and success toasts. An instance comes from newMessage, is
 * put into its loading state by loading(), and ends with success() or hide(). show() restarts a
 * spinner only if an earlier loading() created one. The static toast methods depend on
 * init(Application) having set up Toaster first.
 */
package com.milavan.ap.core.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.R;
import com.milavan.ap.core.widget.util.AnimUtils;
import com.milavan.ap.feature.impl.ui.toast.Toaster;

public class Message {

    private static final String TAG = "Message";

    private final DialogView dialogView;

    private final ImageView iconImageView;

    private final TextView msgTextView;

    private ObjectAnimator animator;

    private static Application APPLICATION;

    public static void init(Application application) {
        Toaster.init(application);
        APPLICATION = application;
    }

    private Message(Context context, int iconId) {
        dialogView = DialogManager.getInstance().initLightMessageDialog(context, R.layout.dialog_message_light);
        iconImageView = dialogView.findViewById(R.id.iv_icon);
        msgTextView = dialogView.findViewById(R.id.tv_msg);
        iconImageView.setImageDrawable(context.getResources().getDrawable(iconId));
    }

    private Message(Context context) {
        dialogView = DialogManager.getInstance().initLightMessageDialog(context, R.layout.dialog_message_light);
        iconImageView = dialogView.findViewById(R.id.iv_icon);
        msgTextView = dialogView.findViewById(R.id.tv_msg);
    }

    public static Message newMessage(Context context) {
        return new Message(context);
    }

    public void loading() {
        loading(null);
    }

    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
    }

    public void show() {
        // Only a Message that has already been through loading() has an animator, so a fresh
        // Message is shown with a still icon.
        if (animator != null) {
            animator.start();
        }
        DialogManager.getInstance().show(dialogView);
    }

    public void success(int msgId) {
        if (animator != null) {
            // Ending the animator fires the onAnimationEnd listener added in loading(), which
            // resets the icon's translation before the success drawable replaces the spinner.
            animator.end();
        }
        iconImageView.setImageDrawable(dialogView.getContext().getResources().getDrawable(R.drawable.ic_success));
        msgTextView.setText(msgId);
        msgTextView.setVisibility(View.VISIBLE);
        DialogManager.getInstance().show(dialogView, 1500);
    }

    /**
     * Each call builds a new rotation animator and replaces the field, so later show(), success()
     * and hide() calls act on the most recent spinner. A null msgId leaves the text view's content
     * and visibility as they were.
     */
    public void loading(Integer msgId) {
        iconImageView.setImageDrawable(dialogView.getContext().getResources().getDrawable(R.drawable.ic_message_loading));
        animator = AnimUtils.rotation(iconImageView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling and zeroing both translations returns the icon to its layout position
                // once the spin ends, so the next drawable is not drawn offset.
                animation.cancel();
                iconImageView.setTranslationX(0);
                iconImageView.setTranslationY(0);
            }
        });
        animator.start();
        if (msgId != null) {
            msgTextView.setText(msgId);
            msgTextView.setVisibility(View.VISIBLE);
        }
        DialogManager.getInstance().show(dialogView);
    }

    public void hide() {
        if (animator != null) {
            // Pausing keeps the animator in the field, so a later show() can start the spinner
            // again on the same icon.
            animator.pause();
        }
        DialogManager.getInstance().hide(dialogView);
    }

    /**
     * If init has not set up Toaster, the call is logged and the toast is dropped. The same guard
     * opens every static toast method below.
     */
    public static void showError(String errorStr) {
        if (!Toaster.isInit()) {
            ApLog.e("", TAG, "Message not init!");
            return;
        }
        // View and gravity are set on every call because each kind of toast switches Toaster to
        // its own layout. A warning shown after an error therefore does not reuse the error
        // layout.
        Toaster.setView(R.layout.toast_error_view);
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(errorStr);
    }

    public static void showError(int errorId) {
        if (!Toaster.isInit()) {
            ApLog.e("", TAG, "Message not init!");
            return;
        }
        Toaster.setView(R.layout.toast_error_view);
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(errorId);
    }

    public static void showWarning(String warnStr) {
        if (!Toaster.isInit()) {
            ApLog.e("", TAG, "Message not init!");
            return;
        }
        Toaster.setView(R.layout.toast_warning_view);
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(warnStr);
    }

    public static void showWarning(int warnId) {
        if (!Toaster.isInit()) {
            ApLog.e("", TAG, "Message not init!");
            return;
        }
        Toaster.setView(R.layout.toast_warning_view);
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(warnId);
    }

    public static void showSuccess(String successStr) {
        if (!Toaster.isInit()) {
            ApLog.e("", TAG, "Message not init!");
            return;
        }
        Toaster.setView(R.layout.toast_success_view);
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(successStr);
    }

    public static void showSuccess(int successId) {
        if (!Toaster.isInit()) {
            ApLog.e("", TAG, "ToastUtils not init!");
            return;
        }
        Toaster.setView(R.layout.toast_success_view);
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(successId);
    }
}
