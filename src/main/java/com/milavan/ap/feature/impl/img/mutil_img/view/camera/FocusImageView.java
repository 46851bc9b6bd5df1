package com.milavan.ap.feature.impl.img.mutil_img.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.milavan.ap.feature.impl.img.R;

/**
 * The focus ring: startFocus shows it centred on the touch point, onFocusSuccess or
 * onFocusFailed changes its image and hides it a moment later.
 */
public class FocusImageView extends AppCompatImageView {

    private static final long HIDE_DELAY = 800;

    private final Runnable hide = () -> setVisibility(View.GONE);

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void startFocus(int x, int y) {
        removeCallbacks(hide);
        setImageResource(R.drawable.focus_focusing);
        ViewGroup.LayoutParams lp = getLayoutParams();
        int w = lp != null && lp.width > 0 ? lp.width : getWidth();
        int h = lp != null && lp.height > 0 ? lp.height : getHeight();
        setX(x - w / 2f);
        setY(y - h / 2f);
        setVisibility(View.VISIBLE);
    }

    public void onFocusSuccess() {
        setImageResource(R.drawable.focus_focused);
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY);
    }

    public void onFocusFailed() {
        setImageResource(R.drawable.focus_focus_failed);
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY);
    }
}
