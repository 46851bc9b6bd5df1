package com.milavan.cnlogin.biz.common.util;

import android.app.Activity;
import android.view.View;

/** Status bar appearance. */
public class StatusBarHelper {
    /** Dark mode draws dark status bar icons (for a light background). */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
