/*
 * Focusable popup that, when showMask is on, fades the host Activity window's alpha to toDimAmount
 * on show and back to the alpha captured at construction on dismiss. A transparent background with
 * outside touch enabled lets a tap outside close it, which also triggers the restore fade.
 */
package com.milavan.cnuni.ui.home.sidebar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SidebarPopupWindow extends PopupWindow {

    private final Activity activity;
    private final float fromDimAmount;
    private final float toDimAmount;
    public boolean showMask;
    private long animationDuration = 500L;

    public SidebarPopupWindow(Activity activity, View contentView, int width, int height, float toDimAmount) {
        super(contentView, width, height, true);
        this.activity = activity;
        // Captured once; dismissal always restores this value even if the window alpha changed
        // later.
        this.fromDimAmount = activity.getWindow().getAttributes().alpha;
        this.toDimAmount = toDimAmount;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);

        // Replacing this listener with setOnDismissListener elsewhere would drop the restore fade.
        setOnDismissListener(() -> {
            if (showMask) {
                animateDimAmount(fromDimAmount);
            }
        });
    }

    private void animateDimAmount(float targetAlpha) {
        Window window = activity.getWindow();
        // Starts from the current alpha, so dismissing mid-fade reverses from wherever it is: at
        // 0.6 with a captured 1.0, it animates 0.6 to 1.0.
        ValueAnimator animator = ValueAnimator.ofFloat(window.getAttributes().alpha, targetAlpha);
        animator.setDuration(animationDuration);
        // Each frame re-reads the window attributes and writes back only the alpha.
        animator.addUpdateListener(animation -> {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = (float) animation.getAnimatedValue();
            window.setAttributes(params);
        });
        animator.start();
    }

    public Activity getActivity() {
        return activity;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public float getFromDimAmount() {
        return fromDimAmount;
    }

    public float getToDimAmount() {
        return toDimAmount;
    }


    public boolean isShowMask() {
        return showMask;
    }

    /**
     * Applies to fades started after this call.
     */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The fade starts before the popup appears so both run together.
        if (showMask) {
            animateDimAmount(toDimAmount);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
