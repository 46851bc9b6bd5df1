package com.milavan.wireless.imgservice.mutil_img.select.utils;

import android.view.View;

/**
 * Small view animations of the album and photo screens.
 */
public class AnimUtils {

    /**
     * A short zoom-in pulse on the view.
     */
    public static void selectZoomIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(0.95f);
        view.setScaleY(0.95f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
    }
}
