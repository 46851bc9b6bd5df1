/*
 * Loads a picture file into a Bitmap, optionally downsampled to about 1000 pixels on each side,
 * and draws wrapping white text with a shadow onto it. Text placement uses x and y as fractions of
 * the picture, clamped to 0 to 1, inside a padding margin. Failures in decoding or drawing come
 * back as null rather than exceptions.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.IOException;

public class PickPictureHelper {

    /**
     * These are the bounds used only when limitSize is true.
     */
    private static final int LIMITED_WIDTH = 1000;
    private static final int LIMITED_HEIGHT = 1000;

    /**
     * Picks the larger of the rounded height and width ratios. For example, a 4000x3000 picture
     * gives round(3000/1000)=3 and round(4000/1000)=4, so 4 is used, and the decoder produces
     * 1000x750. Pictures already within both bounds get 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * A bounds-only decode runs first to read the dimensions. If the decoder reports -1, the EXIF
     * ImageLength and ImageWidth tags are used, with 1 as the default. The second pass then
     * decodes the pixels as RGB_565 with the chosen sample size.
     */
    public static Bitmap createBitmap(Context context, String srcFile, boolean limitSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile, options);
        if (options.outHeight == -1 || options.outWidth == -1) {
            try {
                ExifInterface exif = new ExifInterface(srcFile);
                options.outHeight = exif.getAttributeInt("ImageLength", 1);
                options.outWidth = exif.getAttributeInt("ImageWidth", 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (limitSize) {
            options.inSampleSize = calculateInSampleSize(options, LIMITED_WIDTH, LIMITED_HEIGHT);
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return getBitmap(srcFile, options);
    }

    /*
     * 创建水印 x：横向位置 y：纵向位置
     */
    public static Bitmap createWatermark(Context context, String srcFile, String mark, float x, float y, boolean limitSize) {
        Bitmap preWaterBitmap = null;
        try {
            preWaterBitmap = createBitmap(context, srcFile, limitSize);
            return createWatermark(context, preWaterBitmap, mark, x, y);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 12dp at density 3.0
     * gives 36.5, which becomes 36.
     */
    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * On OutOfMemoryError it returns null without retrying at a smaller size.
     */
    private static Bitmap getBitmap(String srcFile, BitmapFactory.Options options) {
        Bitmap result;
        try {
            result = BitmapFactory.decodeFile(srcFile, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /*
     * 创建水印 x：横向位置 0.0 ~ 1.0  y：纵向位置 0.0 ~ 1.0
     */
    public static Bitmap createWatermark(Context context, Bitmap preWaterBitmap, String mark, float x, float y) {
        x = x < 0 ? 0 : x;
        x = x > 1 ? 1 : x;

        y = y < 0 ? 0 : y;
        y = y > 1 ? 1 : y;

        Bitmap bmp = preWaterBitmap;
        int w = 0;
        int h = 0;
        if (preWaterBitmap == null) {
            return null;
        }
        try {
            w = bmp.getWidth();
            h = bmp.getHeight();
            if (preWaterBitmap.isMutable()) {
                bmp = preWaterBitmap;
            } else {
                bmp = preWaterBitmap.copy(Bitmap.Config.RGB_565, true);
                preWaterBitmap.recycle();
            }

            Canvas cv = new Canvas(bmp);
            if (!TextUtils.isEmpty(mark)) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                @SuppressWarnings("deprecation")
                int screenWidth = wm.getDefaultDisplay().getWidth();

                float textSize = Math.max(h / 30F, 20);
                float padding = dp2px(context, 12);
                TextPaint textPaint = new TextPaint();
                Rect textBound = new Rect();
                textPaint.setTextSize(textSize);
                textPaint.setShadowLayer(0.5f, 0f, 1f, Color.BLACK);
                textPaint.setAntiAlias(true);
                textPaint.getTextBounds(mark, 0, mark.length(), textBound);
                textPaint.setColor(Color.WHITE);

                StaticLayout statusMessage = new StaticLayout(mark, 0, mark.length(), textPaint, ((int) ((w - 2 * padding) * (1.0f - x))), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);
                // If the text block would pass the bottom edge, it is moved up to end one padding
                // above it. For example, h=1000, padding=36 and y=1 give indexY=964; a layout 100
                // high gives endY=1100, so indexY becomes 864.
                float indexY = ((h - 2 * padding) * y + padding);
                int height = statusMessage.getHeight();
                float endY = indexY + height + padding;
                if (endY > h) {
                    indexY = h - height - padding;
                }

                cv.translate((w - 2 * padding) * x + padding, indexY);
                statusMessage.draw(cv);
            }
            cv.save();
            cv.restore();
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }
}
