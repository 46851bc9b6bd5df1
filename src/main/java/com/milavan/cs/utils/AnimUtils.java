/*
 * Builds linear rotation animators for a view that turn it from 0 to 360 degrees; callers start
 * them, and can cancel them, themselves.
 */
package com.milavan.cs.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimUtils {

    public static ObjectAnimator rotation(final View view) {
        // The animation loops forever at one full turn per 2000 ms, so it runs until the caller
        // cancels it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    public static ObjectAnimator rotationOnce(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        // A repeat count of 0 gives exactly one turn lasting 1000 ms, so the RESTART mode above
        // has no effect.
        objectAnimator.setRepeatCount(0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view ignores clicks while it turns, which blocks repeated taps. Android
                // calls onAnimationEnd after a cancel as well, so clickability is restored either
                // way.
                view.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }
}
