/*
 * Base activity that wraps its context with MultiLanguages so the chosen app language applies, and
 * reports each touch event and window focus change to AppMethodBeat for tracing.
 */
package com.milavan.ap.base.activity;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.language.MultiLanguages;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 1. 标记点击事件
 * 2. 标记窗口变化
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguages.attach(base));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch, so the trace sees the touch whether or not a view consumes it.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
