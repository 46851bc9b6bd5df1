/*
 * Stand-in for the Matrix trace SDK's AppMethodBeat (the served matrix-trace-canary lacks
 * traceTouchEvent): it only records the last touch and the focused activity, with no tracing.
 */
package com.tencent.matrix.trace.core;

import android.app.Activity;
import android.view.MotionEvent;

public class AppMethodBeat {

    private static String visibleScene = "";
    private static long lastTouchTime;

    public static void at(Activity activity, boolean hasFocus) {
        if (hasFocus) {
            visibleScene = activity.getClass().getName();
        }
    }

    public static void traceTouchEvent(Activity activity, MotionEvent event) {
        lastTouchTime = event.getEventTime();
    }

    public static String getVisibleScene() {
        return visibleScene;
    }
}
