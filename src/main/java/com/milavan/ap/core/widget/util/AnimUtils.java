/*
 * Builds, without starting, ObjectAnimators that turn a view from 0 to 360 degrees on its rotation
 * property at constant speed. The caller must call start, and must cancel the endless one.
 */
package com.milavan.ap.core.widget.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimUtils {
    public AnimUtils() {
    }

    public static ObjectAnimator rotation(final View view) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360.0F);
        rotationAnimator.setDuration(2000L);
        // Repeat mode 1 with count -1 restarts from 0 forever. The linear interpolator keeps the
        // speed even, so turns join without a visible pause.
        rotationAnimator.setRepeatMode(1);
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        return rotationAnimator;
    }

    public static ObjectAnimator rotationOnce(final View view) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360.0F);
        rotationAnimator.setDuration(1000L);
        rotationAnimator.setRepeatMode(1);
        rotationAnimator.setRepeatCount(0);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // Clicks are blocked only while the one-second turn runs. ObjectAnimator also calls
        // onAnimationEnd after a cancel, so clickability comes back either way.
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                view.setClickable(false);
            }

            public void onAnimationEnd(Animator animation) {
                view.setClickable(true);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        return rotationAnimator;
    }
}
