/*
 * Paints a cover color over each corner of the view's own bounds, leaving a transparent quarter
 * circle, so content underneath looks rounded with a separate radius per corner. Radii and color
 * come from XML attributes or setters. On every draw, onDraw builds two full-size bitmaps,
 * quarter-circle sectors and corner squares, and combines them in an offscreen layer so that only
 * the part of each square outside its arc keeps the cover color.
 */
package com.milavan.cnuni.ui.coverview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.milavan.station.foundation.R;

/**
 * 圆角遮罩:
 * 1. 各个角圆角半径可以不一样
 * 2. 可以设置遮罩色
 *
 * example:
 * CircularCoverView coverView = new CircularCoverView(this);
 * coverView.setRadians(80,120,100,120);
 * coverView.setCoverColor(0xFFEB2A17);
 * setContentView(coverView);
 */
public class CircularCoverView extends View {

    /**
     * Corner radii in pixels, with 30 as the fallback when the XML attribute is absent; each is
     * the side of a corner square and half the side of that corner's arc box.
     */
    private int    leftTopRadians     = 30;
    private int    leftBottomRadians  = 30;
    private int    rightTopRadians    = 30;
    private int    rightBottomRadians = 30;

    /**
     * Opaque light gray by default; only the rect bitmap uses it, so it is the only color that
     * reaches the screen.
     */
    private int          coverColor          = 0xFFEAEAEA;

    private Paint paint         = new Paint();
    /**
     * SRC_OUT keeps source pixels only where the layer is still transparent, which cuts the
     * sectors out of the corner squares.
     */
    private PorterDuffXfermode xfermode      = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from the XML keep the field defaults, and setters can still override
        // them later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularCoverView);
        leftTopRadians     = a.getDimensionPixelSize(R.styleable.CircularCoverView_cc_left_top_radius, leftTopRadians);
        leftBottomRadians  = a.getDimensionPixelSize(R.styleable.CircularCoverView_cc_left_bottom_radius, leftBottomRadians);
        rightTopRadians    = a.getDimensionPixelSize(R.styleable.CircularCoverView_cc_right_top_radius, rightTopRadians);
        rightBottomRadians = a.getDimensionPixelSize(R.styleable.CircularCoverView_cc_right_bottom_radius, rightBottomRadians);

        coverColor = a.getColor(R.styleable.CircularCoverView_cover_color, coverColor);

        a.recycle();
    }

    /**
     * Paints each corner's radius-sized square in coverColor on a new bitmap; returns null while
     * the view has no area, since createBitmap rejects zero sizes.
     */
    private Bitmap drawRect(int w, int h){
        if(w > 0 && h > 0){
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas circleBitmapCanvas = new Canvas(bitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(coverColor);

            // 左上角
            RectF rect = new RectF(0, 0, leftTopRadians, leftTopRadians);
            circleBitmapCanvas.drawRect(rect, mPaint);

            // 左下角
            rect = new RectF(0, getHeight() - leftBottomRadians, leftBottomRadians, getHeight());
            circleBitmapCanvas.drawRect(rect, mPaint);

            // 右上角
            rect = new RectF(getWidth() - rightTopRadians, 0, getWidth(), rightTopRadians);
            circleBitmapCanvas.drawRect(rect, mPaint);

            // 右下角
            rect = new RectF(getWidth() - rightBottomRadians, getHeight() - rightBottomRadians, getWidth(), getHeight());
            circleBitmapCanvas.drawRect(rect, mPaint);

            return bitmap;
        }

        return null;
    }

    private Bitmap drawSector(int w, int h){
        if(w > 0 && h > 0){
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas circleBitmapCanvas = new Canvas(bitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // This color never shows: SRC_OUT discards destination pixels, so the sectors only
            // mark where the cover must be removed.
            mPaint.setColor(0xFFFFCC44);

            // 左上角
            RectF rect = new RectF(0, 0, leftTopRadians * 2, leftTopRadians * 2);
            // A box twice the radius, swept from 180 to 270 degrees, gives the quarter circle that
            // fits the top-left square; with radius 30 the box is 0..60 and the arc is centered at
            // (30,30).
            circleBitmapCanvas.drawArc(rect, 180, 90, true, mPaint);

            // 左下角
            rect = new RectF(0, getHeight() - leftBottomRadians * 2, leftBottomRadians * 2, getHeight());
            circleBitmapCanvas.drawArc(rect, 90, 90, true, mPaint);

            // 右上角
            rect = new RectF(getWidth() - rightTopRadians * 2, 0, getWidth(), rightTopRadians * 2);
            circleBitmapCanvas.drawArc(rect, 270, 90, true, mPaint);

            // 右下角
            rect = new RectF(getWidth() - rightBottomRadians * 2, getHeight() - rightBottomRadians * 2, getWidth(), getHeight());
            circleBitmapCanvas.drawArc(rect, 0, 90, true, mPaint);

            return bitmap;
        }

        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            paint.setFilterBitmap(false);
            paint.setStyle(Paint.Style.FILL);
            // The offscreen layer makes SRC_OUT combine only with the sectors, not with what the
            // parent already drew.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            Bitmap sector = drawSector(getWidth(), getHeight());
            if(sector != null){
                canvas.drawBitmap(sector, 0, 0, paint);
            }

            // Square pixels falling on an opaque sector are dropped; at (5,5) with radius 30 the
            // point lies 35 pixels from the center, outside the arc, so the cover color stays
            // there.
            paint.setXfermode(xfermode);
            Bitmap rect = drawRect(getWidth(), getHeight());
            if(rect != null){
                canvas.drawBitmap(rect, 0, 0, paint);
            }
            // Cleared so the shared paint draws the next frame's sectors in normal mode.
            paint.setXfermode(null);

            // Restoring composites the finished layer onto the real canvas.
            canvas.restoreToCount(sc);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置圆角半径
     */
    public void setRadians(int leftTopRadians, int rightTopRadians, int leftBottomRadians, int rightBottomRadians) {
        // Argument order is left-top, right-top, left-bottom, right-bottom; the new radii appear
        // on the next draw.
        this.leftTopRadians = leftTopRadians;
        this.rightTopRadians = rightTopRadians;
        this.leftBottomRadians = leftBottomRadians;
        this.rightBottomRadians = rightBottomRadians;
    }

    /**
     * 设置遮罩色
     */
    public void setCoverColor(@ColorInt int color) {
        coverColor = color;
    }
}
