package com.milavan.cnuni.service.scan.core;

import android.content.Context;

/**
 * Unit conversions for the scan views.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
