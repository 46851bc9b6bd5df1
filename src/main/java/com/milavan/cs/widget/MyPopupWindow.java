package com.milavan.cs.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A focusable pop-up (the home menu) that, with the mask on, dims the activity behind it by
 * maskAlpha while it shows, fading over the animation duration.
 */
public class MyPopupWindow extends PopupWindow {

    private final Activity activity;
    private final float maskAlpha;
    private boolean showMask;
    private long animationDuration;

    public MyPopupWindow(Activity activity, View contentView, int width, int height, float maskAlpha) {
        super(contentView, width, height, true);
        this.activity = activity;
        this.maskAlpha = maskAlpha;
        setOutsideTouchable(true);
        setOnDismissListener(() -> {
            if (showMask) {
                fadeWindow(1f - maskAlpha, 1f);
            }
        });
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (showMask) {
            fadeWindow(1f, 1f - maskAlpha);
        }
    }

    private void fadeWindow(float from, float to) {
        final Window window = activity.getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = (float) a.getAnimatedValue();
            window.setAttributes(params);
        });
        animator.start();
    }
}
