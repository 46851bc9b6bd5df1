package app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Screen measures. */
public class DisplayUtil2 {

    /** The screen's width and height in pixels; null when they can't be read. */
    public static Point getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null || metrics.widthPixels <= 0) {
            return null;
        }
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
