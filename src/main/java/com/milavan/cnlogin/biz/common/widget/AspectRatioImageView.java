/*
 * ImageView that sizes itself from a width and a width-to-height ratio, capped by a maximum width
 * and height. It draws its image scaled to fit entirely inside its bounds, centred. The ratio and
 * caps come from XML attributes, with built-in defaults. onMeasure uses them to choose the size,
 * and onDraw replaces the normal image drawing whenever a drawable is set.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavan.cnlogin.base.utils.tools.DimensionUtil;
import com.milavan.cnlogin.biz.R;

public class AspectRatioImageView extends ImageView {

    private static final int   DEFAULT_MAX_WIDTH  = 132;
    private static final int   DEFAULT_MAX_HEIGHT = 38;
    /**
     * Defaults for the attributes: the two sizes are in dp and converted to pixels in init, and
     * the ratio equals their proportion.
     */
    private static final float DEFAULT_RATIO      = 132.0f / 38.0f;
    private float aspectRatio;

    private int maxWidthPx;

    private int maxHeightPx;

    public AspectRatioImageView(Context context) {
        super(context);
        init(null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Without attributes, as when built from code, every value takes its default.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
            aspectRatio = attributes.getFloat(R.styleable.AspectRatioImageView_aspectRatio, DEFAULT_RATIO);
            maxWidthPx = (int) attributes.getDimension(R.styleable.AspectRatioImageView_maxWidthDp, DimensionUtil.dp2Px(DEFAULT_MAX_WIDTH));
            maxHeightPx = (int) attributes.getDimension(R.styleable.AspectRatioImageView_maxHeightDp, DimensionUtil.dp2Px(DEFAULT_MAX_HEIGHT));
            attributes.recycle();
        } else {
            aspectRatio = DEFAULT_RATIO;
            maxWidthPx = DimensionUtil.dp2Px(DEFAULT_MAX_WIDTH);
            maxHeightPx = DimensionUtil.dp2Px(DEFAULT_MAX_HEIGHT);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            int containerWidth = getWidth();
            int containerHeight = getHeight();

            //原图宽高
            int actualWidth = drawable.getIntrinsicWidth();
            int actualHeight = drawable.getIntrinsicHeight();

            // 按宽或高中限制更大的一边等比例缩放,使图片完整显示在容器内
            float fixScalar;
            // Compares the two aspect ratios by cross-multiplying instead of dividing. It is true
            // when the image is relatively wider than the container, so width is the limiting
            // side. Example: a 200 × 50 image in a 100 × 100 view gives 20000 > 5000, scale 0.5,
            // drawn size 100 × 25.
            if (actualWidth * containerHeight > containerWidth * actualHeight) {
                fixScalar = containerWidth / (float) actualWidth;
            } else {
                fixScalar = containerHeight / (float) actualHeight;
            }

            int scaledWidth = (int) (fixScalar * actualWidth);
            int scaledHeight = (int) (fixScalar * actualHeight);

            //在容器宽度不变情况下 按原图宽高等比例  起始位置即为偏移量
            int xOffset = (containerWidth - scaledWidth) / 2;
            // Integer halves of the leftover space centre the image; in the example above yOffset
            // is (100 − 25) / 2 = 37.
            int yOffset = (containerHeight - scaledHeight) / 2;

            // save and restore keep the translation from affecting later drawing on the shared
            // canvas. Because the drawable's bounds are set here on every draw, the ImageView
            // scale type has no effect while a drawable is present.
            canvas.save();
            canvas.translate(xOffset, yOffset);
            drawable.setBounds(0, 0, scaledWidth, scaledHeight);
            drawable.draw(canvas);
            canvas.restore();

        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(maxWidthPx, widthSize);
        } else {
            width = maxWidthPx;
        }

        // Height is always derived from width and never from heightMeasureSpec.
        int height = (int) (width / aspectRatio);

        // If the derived height exceeds the cap, the height is clamped and the width recomputed to
        // keep the ratio; for example ratio 2 and width 300 give height 150, and a 100 px cap
        // turns that into 200 × 100.
        if (height > maxHeightPx) {
            // width >> height
            height = maxHeightPx;
            width = (int) (height * aspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
