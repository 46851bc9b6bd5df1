/*
 * Stand-in for the Matrix trace SDK's listener of AppMethodBeat: told when an activity gets the
 * window focus and of each touch the app's activities pass on.
 */
package com.tencent.matrix.trace.listeners;

import android.app.Activity;
import android.view.MotionEvent;

public interface IAppMethodBeatListener {

    default void onActivityFocused(Activity activity) {
    }

    default void onTouchEvent(Activity activity, MotionEvent event) {
    }
}
