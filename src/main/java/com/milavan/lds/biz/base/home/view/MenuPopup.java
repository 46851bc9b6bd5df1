package com.milavan.lds.biz.base.home.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup that, when showMask is set, fades the host activity's window alpha to a target while shown
 * and back on dismiss.
 */
public class MenuPopup extends PopupWindow {

    private long animationDuration = 500L; // Default duration in milliseconds
    private final Activity activity;
    private final float fromDimAmount; // Starting dim amount
    private final float toDimAmount;   // Ending dim amount
    public boolean showMask;

    public MenuPopup(Activity activity, View contentView, int width, int height, float toDimAmount) {
        super(contentView, width, height, true);
        this.activity = activity;
        // Dismiss restores the alpha captured here at construction, not the value at show time.
        this.fromDimAmount = activity.getWindow().getAttributes().alpha;
        this.toDimAmount = toDimAmount;

        // Set default properties for PopupWindow
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);

        // Set OnDismissListener to reset the dim amount
        setOnDismissListener(() -> {
            // showMask is read at dismiss time, so changing it while open decides whether alpha is
            // restored.
            if(showMask) {
                animateDimAmount(fromDimAmount); // Reset to the initial dim amount
            }
        });


    }

    private void animateDimAmount(float targetDimAmount) {
        Window window = activity.getWindow();

        // Create a ValueAnimator to animate the dim amount
        ValueAnimator animator = ValueAnimator.ofFloat(window.getAttributes().alpha, targetDimAmount);
        animator.setDuration(animationDuration); // Animation duration in milliseconds
        animator.addUpdateListener(animation -> {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            float animatedValue = (float) animation.getAnimatedValue();
            layoutParams.alpha = animatedValue;
            window.setAttributes(layoutParams);
        });

        animator.start();
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if(showMask) {
            animateDimAmount(toDimAmount); // Animate to the target dim amount when shown
        }
        super.showAtLocation(parent, gravity, x, y);
    }

}
