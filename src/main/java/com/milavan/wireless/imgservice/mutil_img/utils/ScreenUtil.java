package com.milavan.wireless.imgservice.mutil_img.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

public class ScreenUtil {


    /**
     * Expects at least two pointers, using indices 0 and 1. Points (0,0) and (3,4) give 5. A null
     * event gives 0.
     */
    public static float getTwoPointDistance(MotionEvent event) {
        if (event == null) {
            return 0;
        }

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Any failure, such as a null context, returns 0.
     */
    public static int getDisplayWidth(Context mContext) {
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDisplayHeight(Context mContext) {
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
            return 0;
        }
    }
}
