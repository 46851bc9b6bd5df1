package com.milavan.ap.feature.impl.img.mutil_img.select.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    private static final int DURATION = 300;

    /**
     * Shrinks the view a little and brings it back, as feedback for a shot.
     */
    public static void selectZoomIn(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f));
        set.setDuration(DURATION);
        set.start();
    }
}
