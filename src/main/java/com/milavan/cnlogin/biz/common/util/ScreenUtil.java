package com.milavan.cnlogin.biz.common.util;

import android.content.Context;
import android.view.View;

/** Screen geometry helpers. */
public class ScreenUtil {
    /** Whether the raw (screen) point lies inside the view's bounds on screen. */
    public static boolean isInView(float rawX, float rawY, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
            && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }

    public static int pxTodip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
