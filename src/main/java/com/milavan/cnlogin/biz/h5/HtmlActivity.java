/*
 * Web page screen that hands links with schemes other than http, https and file to another app and
 * then closes itself; touch and window focus events are also reported to the Matrix tracer.
 */
package com.milavan.cnlogin.biz.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class HtmlActivity extends WebViewerActivity {


    public void closeWebView() {
        this.finish();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean shouldOverrideUrlLoading(String url) {
        Uri imuri = Uri.parse(url);
        // For example tel:123 has scheme tel, so it goes out as a browsable ACTION_VIEW intent;
        // web and local file URLs return false and load in place.
        if (imuri != null //
                && !imuri.getScheme().equals("http") //
                && !imuri.getScheme().equals("https") //
                && !imuri.getScheme().equals("file")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, imuri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the target to normal implicit intent
                // resolution.
                intent.setComponent(null);
                intent.setSelector(null);
                HtmlActivity.this.startActivity(intent);
                /**
                 * 直接关闭
                 */
                closeWebView();
                return true;
            } catch (Exception e) {
                // If starting the intent fails, false lets the web view try the URL itself and the
                // screen stays open.
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
