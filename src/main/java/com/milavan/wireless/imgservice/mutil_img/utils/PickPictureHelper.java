package com.milavan.wireless.imgservice.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Draws a text watermark onto a picture.
 */
public class PickPictureHelper {

    /**
     * x and y place the text as fractions (0..1) of the padded picture. An immutable input is
     * copied and recycled; null on failure.
     */
    public static Bitmap createWatermark(Context context, Bitmap preWaterBitmap, String mark, float x, float y) {
        x = Math.max(0, Math.min(1, x));
        y = Math.max(0, Math.min(1, y));
        if (preWaterBitmap == null) {
            return null;
        }
        Bitmap bmp;
        try {
            int w = preWaterBitmap.getWidth();
            int h = preWaterBitmap.getHeight();
            if (preWaterBitmap.isMutable()) {
                bmp = preWaterBitmap;
            } else {
                bmp = preWaterBitmap.copy(Bitmap.Config.RGB_565, true);
                preWaterBitmap.recycle();
            }
            Canvas cv = new Canvas(bmp);
            if (!TextUtils.isEmpty(mark)) {
                float textSize = Math.max(h / 30F, 20);
                float padding = dp2px(context, 12);
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(textSize);
                textPaint.setShadowLayer(0.5f, 0f, 1f, Color.BLACK);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                StaticLayout layout = new StaticLayout(mark, 0, mark.length(), textPaint,
                        Math.max(1, (int) ((w - 2 * padding) * (1.0f - x))), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);
                float indexY = (h - 2 * padding) * y + padding;
                if (indexY + layout.getHeight() + padding > h) {
                    indexY = h - layout.getHeight() - padding;
                }
                cv.translate((w - 2 * padding) * x + padding, indexY);
                layout.draw(cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
