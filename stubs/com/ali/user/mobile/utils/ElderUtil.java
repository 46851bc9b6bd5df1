// Stand-in for the sign-in SDK's large-text ("elder") mode helper: the mode is off here, so text
// sizes stay as the layouts set them.
package com.ali.user.mobile.utils;

import android.widget.TextView;

public class ElderUtil {
    public static boolean isElderEnable() {
        return false;
    }

    /** Scales the views' text for large-text mode; with the mode off, it leaves them as they are. */
    public static void scaleTextSize(TextView[] views) {
    }
}
