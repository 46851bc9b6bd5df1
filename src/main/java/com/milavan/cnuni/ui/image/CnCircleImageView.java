package com.milavan.cnuni.ui.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture clipped to a circle (an avatar).
 */
public class CnCircleImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public CnCircleImageView(Context context) {
        super(context);
    }

    public CnCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CnCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
