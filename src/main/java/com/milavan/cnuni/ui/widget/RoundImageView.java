/*
 * Clips an image view to a rounded rectangle whose four corner radii come from XML attributes. The
 * constructors read the radii through init. onLayout records the view's pixel size into width and
 * height, and onDraw uses that size to build a clip path before the superclass draws the image.
 * The size is only known after the first layout, so nothing is clipped before then.
 */
package com.milavan.cnuni.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.milavan.station.foundation.R;

public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    /**
     * Set from getWidth and getHeight in onLayout; both stay 0 until the first layout, which keeps
     * onDraw from clipping.
     */
    public float width, height;
    private int leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clipping to a path is not supported on a hardware-accelerated canvas before API 18, so
        // older devices draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        init(context, attrs);
    }

    public static int dip2px(@NonNull Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, which truncates to 28.
        return (int) (dipValue * scale + 0.5f);
    }

    private void init(Context context, AttributeSet attrs) {
        // Always 0, because 0 dp scales to 0.5 and truncates to 0; it is the default for every
        // radius attribute.
        int value0 = dip2px(context, 0);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Round_Angle_Image_View);
            int r = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_radius, value0);
            leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_left_top_radius, value0);
            rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_right_top_radius, value0);
            leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_left_bottom_radius, value0);
            rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_right_bottom_radius, value0);
            // A corner left at 0 takes the shared radius. A corner explicitly set to 0 dp
            // therefore cannot override it: radius=8dp with left_top_radius=0dp still rounds that
            // corner by 8 dp.
            if (leftTopRadius == value0) {
                leftTopRadius = r;
            }
            if (rightTopRadius == value0) {
                rightTopRadius = r;
            }
            if (leftBottomRadius == value0) {
                leftBottomRadius = r;
            }
            if (rightBottomRadius == value0) {
                rightBottomRadius = r;
            }
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            leftTopRadius = value0;
            rightTopRadius = value0;
            leftBottomRadius = value0;
            rightBottomRadius = value0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A view that is 12 px or smaller on either side is drawn without clipping.
        if (width > 12 && height > 12) {
            // Path expects the corners clockwise: top-left, top-right, bottom-right, bottom-left
            float[] radius = {leftTopRadius, leftTopRadius, rightTopRadius,
                    rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};

            rectF.left = 0;
            rectF.top = 0;
            rectF.right = width;
            rectF.bottom = height;

            path.reset();
            path.addRoundRect(rectF, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.width = getWidth();
        this.height = getHeight();
    }
}
