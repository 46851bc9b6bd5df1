package com.milavan.wireless.imgservice.mutil_img.view.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The focus ring shown where the user touched the preview; it turns green when focused.
 */
public class FocusImageView extends AppCompatImageView {

    private final GradientDrawable ring = new GradientDrawable();

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        setImageDrawable(ring);
        setVisibility(GONE);
    }

    /**
     * Shows the white ring centred on (x, y) of the parent.
     */
    public void startFocus(int x, int y) {
        ring.setStroke(3, Color.WHITE);
        ViewGroup.LayoutParams params = getLayoutParams();
        int w = params != null && params.width > 0 ? params.width : getWidth();
        int h = params != null && params.height > 0 ? params.height : getHeight();
        setTranslationX(x - w / 2f - getLeft());
        setTranslationY(y - h / 2f - getTop());
        setVisibility(VISIBLE);
    }

    public void onFocusSuccess() {
        ring.setStroke(3, Color.GREEN);
        postDelayed(() -> setVisibility(GONE), 500);
    }

    public void onFocusFailed() {
        ring.setStroke(3, Color.RED);
        postDelayed(() -> setVisibility(GONE), 500);
    }
}
