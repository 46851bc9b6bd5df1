package com.milavan.wireless.android.barcodescancamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.milavan.wireless.android.barcodescancamera.preview.LaserType;

import app.util.ViewFinder;

/**
 * The scan window: a mask around the frame, its corner marks and a moving laser line. The frame
 * is the roi (fractions left, top, width, height of the view) when one is set, else customWidth x
 * customHeight (3/4 of the view's width when 0; square if asked) at the margins (centred when 0).
 */
public class ViewFinderView extends View implements ViewFinder {
    private int laserColor;
    private int maskColor;
    private int borderColor;
    private int borderStrokeWidth = 6;
    private int borderLineLength = 60;
    private boolean laserEnabled = true;
    private boolean borderCornerRounded;
    private int borderCornerRadius;
    private boolean squareViewFinder;
    private float borderAlpha = 1f;
    private int customWidth;
    private int customHeight;
    private int leftMargin;
    private int topMargin;
    private LaserType laserType = LaserType.TYPE_SCAN;
    private float[] roi;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint();
    private Rect framingRect;
    private int laserPos;

    public ViewFinderView(Context context) {
        super(context);
        setupViewFinder();
    }

    @Override
    public void setupViewFinder() {
        maskPaint.setColor(maskColor);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, borderAlpha))));
        if (borderCornerRounded) {
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        laserPaint.setColor(laserColor);
        laserPaint.setStyle(Paint.Style.FILL);
        updateFramingRect();
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFramingRect();
    }

    private void updateFramingRect() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            framingRect = null;
            return;
        }
        if (roi != null && roi.length == 4) {
            int left = (int) (roi[0] * w);
            int top = (int) (roi[1] * h);
            framingRect = new Rect(left, top, left + (int) (roi[2] * w), top + (int) (roi[3] * h));
            return;
        }
        int fw = customWidth > 0 ? Math.min(customWidth, w) : w * 3 / 4;
        int fh = squareViewFinder ? fw : (customHeight > 0 ? Math.min(customHeight, h) : fw);
        int left = leftMargin > 0 ? leftMargin : (w - fw) / 2;
        int top = topMargin > 0 ? topMargin : (h - fh) / 2;
        framingRect = new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = framingRect;
        if (f == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);

        int len = borderLineLength;
        canvas.drawLine(f.left, f.top, f.left + len, f.top, borderPaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + len, borderPaint);
        canvas.drawLine(f.right, f.top, f.right - len, f.top, borderPaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + len, borderPaint);
        canvas.drawLine(f.left, f.bottom, f.left + len, f.bottom, borderPaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - len, borderPaint);
        canvas.drawLine(f.right, f.bottom, f.right - len, f.bottom, borderPaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - len, borderPaint);

        if (laserEnabled) {
            if (laserType == LaserType.TYPE_TWINKLE) {
                laserPaint.setAlpha(laserPaint.getAlpha() == 255 ? 96 : 255);
                canvas.drawRect(f.left + 4, f.centerY() - 2, f.right - 4, f.centerY() + 2, laserPaint);
            } else {
                laserPos = (laserPos + 8) % Math.max(1, f.height());
                canvas.drawRect(f.left + 4, f.top + laserPos, f.right - 4, f.top + laserPos + 4, laserPaint);
            }
            postInvalidateDelayed(80, f.left, f.top, f.right, f.bottom);
        }
    }

    @Override
    public void setLaserColor(int color) {
        laserColor = color;
    }

    @Override
    public void setMaskColor(int color) {
        maskColor = color;
    }

    @Override
    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    public void setBorderStrokeWidth(int width) {
        borderStrokeWidth = width;
    }

    @Override
    public void setBorderLineLength(int length) {
        borderLineLength = length;
    }

    @Override
    public void setLaserEnabled(boolean enabled) {
        laserEnabled = enabled;
    }

    @Override
    public void setBorderCornerRounded(boolean rounded) {
        borderCornerRounded = rounded;
    }

    @Override
    public void setBorderCornerRadius(int radius) {
        borderCornerRadius = radius;
    }

    @Override
    public void setSquareViewFinder(boolean square) {
        squareViewFinder = square;
    }

    @Override
    public void setBorderAlpha(float alpha) {
        borderAlpha = alpha;
    }

    @Override
    public void setCustomWidth(int width) {
        customWidth = width;
    }

    @Override
    public void setCustomHeight(int height) {
        customHeight = height;
    }

    @Override
    public void setLeftMargin(int margin) {
        leftMargin = margin;
    }

    @Override
    public void setTopMargin(int margin) {
        topMargin = margin;
    }

    @Override
    public void setLaserType(LaserType type) {
        laserType = type;
    }

    @Override
    public void setRoi(float[] roi) {
        this.roi = roi;
    }
}
