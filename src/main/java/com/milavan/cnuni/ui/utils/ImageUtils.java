package com.milavan.cnuni.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Picture edits for the photo pickers: a text watermark, saving a bitmap, and compressing picked
 * pictures before a page gets them.
 */
public class ImageUtils {

    /**
     * A copy of src with the text drawn at (x, y) (y is the text's top) in that size (px) and
     * colour; with recycle, src is released. Null when src is null.
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, float x, float y,
                                          boolean recycle) {
        if (src == null || content == null) {
            return src;
        }
        Bitmap result = src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        new Canvas(result).drawText(content, x, y - paint.ascent(), paint);
        if (recycle && !src.isRecycled() && src != result) {
            src.recycle();
        }
        return result;
    }

    /** Writes the bitmap to the file in that format; with recycle, the bitmap is released. */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null || file == null) {
            return false;
        }
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(format, 100, out);
        } catch (Exception e) {
            saved = false;
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * The picked picture compressed to a JPEG (quality 70) in the app's cache, as a one-entry
     * array; the original uri when it cannot be compressed.
     */
    public static Uri[] compressImageForUris(Context context, Uri uri) {
        if (uri == null) {
            return new Uri[]{null};
        }
        File target = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        if (FileUtils.compressImage(context, uri, 70, target.getAbsolutePath())) {
            return new Uri[]{Uri.fromFile(target)};
        }
        return new Uri[]{uri};
    }
}
