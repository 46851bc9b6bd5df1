/*
 * Debug entry activity that behaves like MockEnterActivity but also traces each touch event and
 * each window focus change through AppMethodBeat, alongside the normal handling.
 */
package com.milavan.lds.biz.base.debug;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import com.milavan.ap.core.debug.MockEnterActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

@SuppressLint("ApLinkPageKeyDetector")
public class LdsMockEnterActivity extends MockEnterActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this,event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
