/*
 * Converts dp and sp values to pixels with the application display metrics from ResourceUtil, and
 * offers null-tolerant helpers for text weight and font height.
 */
package com.milavan.cnlogin.base.utils.tools;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class DimensionUtil {

    /**
     * The int cast truncates the result. For example, 1.5 dp at density 2.625 gives 3.9375, which
     * becomes 3 px.
     */
    public static int dp2Px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, ResourceUtil.getResource().getDisplayMetrics());
    }


    public static int dp2Px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, ResourceUtil.getResource().getDisplayMetrics());
    }

    public static void bold(TextView view) {
        if (view == null) {
            return;
        }
        // The null typeface keeps the default family and applies only the bold style.
        view.setTypeface(null, Typeface.BOLD);
    }

    public static void normal(TextView view) {
        if (view == null) {
            return;
        }
        view.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Unlike dp2Px, the result stays a float, so no rounding happens here.
     */
    public static float sp2Px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, ResourceUtil.getResource().getDisplayMetrics());
    }


    /**
     * Returns the distance from the top to the bottom of the font metrics, or 0 when the paint or
     * its metrics are missing.
     */
    public static float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        if (fm == null) {
            return 0;
        }
        return fm.bottom - fm.top;
    }
}
