package com.milavan.cs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The zoomable image of the photo dialogs (pinch, double tap, drag: the app's multi-photo
 * PhotoView); its gestures work once enable() is called.
 */
public class PhotoView extends com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview.PhotoView {
    private boolean enabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enabled && super.onTouchEvent(event);
    }
}
