/*
 * Shows short status feedback in two ways. Static methods put up a styled toast through
 * ToastUtils, and they only log and return until init has run with the Application. Instances
 * drive a light centered dialog built by DialogManager, whose icon runs the AnimUtils.rotation
 * animator while loading. An instance from newMessage is opened by loading and ended either by
 * hide or by success. success swaps in the success icon and text and schedules the dialog's hide
 * 1500 ms later.
 */
package com.milavan.cs.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.utils.AnimUtils;

import tb.ToastUtils;

public class Message {

    private static final String TAG = "Message";
    private static Application APPLICATION;
    private final ImageView iconImageView;
    private final DialogView dialogView;
    private final TextView msgTextView;
    /**
     * Set only by loading; show and hide call it without a null check, so loading must run before
     * either.
     */
    private ObjectAnimator animator;

    /**
     * Also sets the icon from iconResId at construction time.
     */
    private Message(Context context, int iconResId) {
        dialogView = DialogManager.getInstance().initLightMessageDialog(context, R.layout.dialog_message_light);
        iconImageView = dialogView.findViewById(R.id.iv_icon);
        msgTextView = dialogView.findViewById(R.id.tv_msg);

        iconImageView.setImageDrawable(context.getResources().getDrawable(iconResId));
    }

    private Message(Context context) {
        dialogView = DialogManager.getInstance().initLightMessageDialog(context, R.layout.dialog_message_light);
        iconImageView = dialogView.findViewById(R.id.iv_icon);
        msgTextView = dialogView.findViewById(R.id.tv_msg);
    }

    /**
     * Must run before any showError, showSuccess or showWarning, because ToastUtils.isInit gates
     * every one of them.
     */
    public static void init(Application app) {
        ToastUtils.init(app);
        APPLICATION = app;
    }

    public static Message newMessage(Context context) {
        return new Message(context);
    }

    public static void showError(String str) {
        if (!ToastUtils.isInit()) {
            CLog.e("", TAG, "Message not init!");
            return;
        }
        // Layout and gravity are set right before each show, so each call uses its own style
        // rather than whatever the previous call left.
        ToastUtils.setLayout(R.layout.toast_error_view);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(str);
    }

    public static void showSuccess(String str) {
        if (!ToastUtils.isInit()) {
            CLog.e("", TAG, "Message not init!");
            return;
        }
        ToastUtils.setLayout(R.layout.toast_success_view);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(str);
    }

    public static void showWarning(String str) {
        if (!ToastUtils.isInit()) {
            CLog.e("", TAG, "Message not init!");
            return;
        }
        ToastUtils.setLayout(R.layout.toast_warning_view);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(str);
    }

    public static void showError(int resId) {
        if (!ToastUtils.isInit()) {
            CLog.e("", TAG, "Message not init!");
            return;
        }
        ToastUtils.setLayout(R.layout.toast_error_view);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(resId);
    }

    public static void showSuccess(int resId) {
        if (!ToastUtils.isInit()) {
            CLog.e("", TAG, "ToastUtils not init!");
            return;
        }
        ToastUtils.setLayout(R.layout.toast_success_view);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(resId);
    }

    public static void showWarning(int resId) {
        if (!ToastUtils.isInit()) {
            CLog.e("", TAG, "Message not init!");
            return;
        }
        ToastUtils.setLayout(R.layout.toast_warning_view);
        ToastUtils.setGravity(Gravity.CENTER);
        ToastUtils.show(resId);
    }

    public void hide() {
        animator.pause();
        DialogManager.getInstance().hide(dialogView);
    }

    public void loading() {
        this.loading(null);
    }

    /**
     * Swaps in the loading icon, attaches the end listener and starts the animator. The text is
     * filled and made visible only when an id is given; with null, the text view keeps its layout
     * visibility.
     */
    public void loading(Integer messageId) {
        iconImageView.setImageDrawable(dialogView.getContext().getResources().getDrawable(R.drawable.ic_message_loading));
        animator = AnimUtils.rotation(iconImageView);
        // When the animation ends, for example because success calls end, the listener cancels it
        // and resets the icon's translation to zero.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.cancel();
                iconImageView.setTranslationX(0);
                iconImageView.setTranslationY(0);
            }
        });
        animator.start();

        if (messageId != null) {
            msgTextView.setText(messageId);
            msgTextView.setVisibility(View.VISIBLE);
        }

        // Shown last, so the dialog opens with its icon, animation and text already in place.
        DialogManager.getInstance().show(dialogView);
    }

    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
    }

    /**
     * Restarts the animator created by loading and reopens the dialog.
     */
    public void show() {
        animator.start();
        DialogManager.getInstance().show(dialogView);
    }

    public void success(int messageId) {
        // end jumps the animator to its final value and fires the end listener above. The null
        // guard lets success work even when loading never ran.
        if (animator != null) {
            animator.end();
        }
        iconImageView.setImageDrawable(dialogView.getContext().getResources().getDrawable(R.drawable.ic_success));
        msgTextView.setText(messageId);
        msgTextView.setVisibility(View.VISIBLE);

        // Opens the dialog if it is not showing and schedules its hide 1500 ms later on
        // DialogManager's handler.
        DialogManager.getInstance().show(dialogView, 1500);
    }

}
