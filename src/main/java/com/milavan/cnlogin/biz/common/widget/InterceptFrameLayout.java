/*
 * A FrameLayout whose decision to intercept child touches can be made by an external
 * InterceptTouchListener. With a listener set, the listener is asked first and the default check
 * only when it declines; without one the layout behaves like a plain FrameLayout.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.biz.common.widget.callback.InterceptTouchListener;

public class InterceptFrameLayout extends FrameLayout {

    @Nullable
    private InterceptTouchListener listener;

    public InterceptFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != listener) {
            // The || short-circuits: when the listener returns true the event is intercepted and
            // FrameLayout's own check is skipped.
            return listener.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);

    }

    /**
     * Passing null restores the default interception.
     */
    public void setInterceptTouchListener(@Nullable InterceptTouchListener listener) {
        this.listener = listener;
    }
}
