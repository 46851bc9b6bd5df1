/*
 * Stand-in for the Matrix trace SDK's AppMethodBeat (the served matrix-trace-canary lacks
 * traceTouchEvent): it records the last touch and the focused activity, with no tracing, and hands
 * both to the listeners added through getInstance().addListener.
 */
package com.tencent.matrix.trace.core;

import android.app.Activity;
import android.view.MotionEvent;

import com.tencent.matrix.trace.listeners.IAppMethodBeatListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMethodBeat {

    private static final AppMethodBeat INSTANCE = new AppMethodBeat();
    private static String visibleScene = "";
    private static long lastTouchTime;

    private final List<IAppMethodBeatListener> listeners = new CopyOnWriteArrayList<>();

    public static AppMethodBeat getInstance() {
        return INSTANCE;
    }

    public void addListener(IAppMethodBeatListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IAppMethodBeatListener listener) {
        listeners.remove(listener);
    }

    public static void at(Activity activity, boolean hasFocus) {
        if (hasFocus) {
            visibleScene = activity.getClass().getName();
            for (IAppMethodBeatListener listener : INSTANCE.listeners) {
                listener.onActivityFocused(activity);
            }
        }
    }

    public static void traceTouchEvent(Activity activity, MotionEvent event) {
        lastTouchTime = event.getEventTime();
        for (IAppMethodBeatListener listener : INSTANCE.listeners) {
            listener.onTouchEvent(activity, event);
        }
    }

    public static String getVisibleScene() {
        return visibleScene;
    }
}
