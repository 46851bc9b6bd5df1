/*
 * Stand-in for the hybrid container (WindVane) screen helper: sizes of the device's display.
 */
package android.taobao.windvane.util;

import android.content.res.Resources;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
