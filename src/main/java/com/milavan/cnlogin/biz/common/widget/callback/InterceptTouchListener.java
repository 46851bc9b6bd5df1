/*
 * Callback that receives a MotionEvent and returns whether it should be intercepted.
 */
package com.milavan.cnlogin.biz.common.widget.callback;

import android.view.MotionEvent;

public interface InterceptTouchListener {
    boolean onInterceptTouchEvent(MotionEvent ev);
}
