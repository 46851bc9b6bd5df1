/*
 * Caches display metrics once, when the class first loads, and converts between dp and px with
 * them. The static block runs only once, so ContextUtil must be set before any method here is
 * first used. Otherwise the exception is caught and the metrics keep their default values for the
 * life of the process.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {

    static DisplayMetrics metrics;

    static {
        metrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 针对横竖频修正
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if (widthPixels > heightPixels) {
            metrics.widthPixels = heightPixels;
            metrics.heightPixels = widthPixels;
        }
    }

    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        if (null != metrics) {
            float scale = metrics.density;
            return (int) (dpValue * scale + 0.5f);
        }

        return 0;
    }

    /**
     * px转dp
     */
    public static int px2dip(float px) {
        if (null != metrics) {
            float density = metrics.density;
            return (int) (px / density + 0.5f);
        }

        return 0;
    }

    /**
     * Always the longer side in pixels, and it does not follow rotation or later display changes.
     */
    public static int getDisplayHeight() {
        if (null != metrics) {
            return metrics.heightPixels;
        }

        return 0;
    }

    public static int getDisplayWidth() {
        if (null != metrics) {
            return metrics.widthPixels;
        }

        return 0;
    }

}
