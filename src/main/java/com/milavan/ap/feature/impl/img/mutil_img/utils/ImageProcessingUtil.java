/*
 * Draws red rectangle outlines onto a copy of an image file and shows the result in a dialog.
 * processImageAndOpen decodes the file as RGB_565 and strokes each rect on a mutable copy. It then
 * writes that copy as JPEG to cache/unqualified/tmp.jpg and recycles both bitmaps. If the write
 * succeeds, it posts a FacePicDialog for that path to the UI thread. Each call replaces the same
 * file.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.milavan.ap.feature.impl.img.mutil_img.view.FacePicDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageProcessingUtil {
    private static final String TAG = "ImageProcessingUtil";

    /**
     * Drawing goes onto a mutable copy, so the input bitmap is left untouched; each rect is in
     * that bitmap's pixel coordinates, stroked 5 pixels wide.
     */
    private static Bitmap drawRedBorders(Bitmap bitmap, List<Rect> rects) {
        Bitmap bmpWithBorders = bitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bmpWithBorders);

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        for (Rect rect : rects) {
            canvas.drawRect(rect, paint);
        }

        return bmpWithBorders;
    }

    public static void processImageAndOpen(
            final Activity activity,
            String sourceImg,
            List<Rect> rects,
            int index,
            boolean enableModify) {
        //缩放
        Bitmap scaledBitmap = scaleBitmapFromPath(sourceImg);
        // decodeFile returns null for a missing or undecodable file, and then nothing is saved or
        // shown.
        if (scaledBitmap == null) {
            return;
        }

        //画红色框
        Bitmap bitmapWithBorders = drawRedBorders(scaledBitmap, rects);
        String filePath = saveBitmapToUnqualifiedDir(activity, bitmapWithBorders);
        // Both bitmaps can be freed here because the dialog receives only the saved file path.
        scaledBitmap.recycle();
        bitmapWithBorders.recycle();
        // A null path from any save failure skips the dialog.
        if (!TextUtils.isEmpty(filePath)) {
            //打开
            showImg(activity, filePath, index, enableModify);
        }
    }

    /**
     * Returns the absolute path of the written JPEG. Returns null if the directory can't be made,
     * the old file can't be deleted, compression fails or the write throws.
     */
    private static String saveBitmapToUnqualifiedDir(Context context, Bitmap bitmap) {
        File cacheDir = context.getCacheDir();
        String dirName = "unqualified";
        File outputDir = new File(cacheDir, dirName);
        if (!outputDir.exists()) {
            boolean result = outputDir.mkdirs();
            if (!result) {
                return null;
            }
        }
        File outputFile = new File(outputDir, "tmp.jpg");
        if (outputFile.exists()) {
            boolean result = outputFile.delete();
            if (!result) {
                return null;
            }
        }

        // try-with-resources closes the stream on every exit, including the early null return.
        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (!result) {
                return null;
            }
            return outputFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes at full resolution with no sampling; RGB_565 takes two bytes per pixel instead of
     * four.
     */
    private static Bitmap scaleBitmapFromPath(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static void showImg(
            final Activity activity,
            final String imagePath,
            final int index,
            final boolean enableModify) {
        // The dialog is built and shown on the UI thread, so the caller may run
        // processImageAndOpen off that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacePicDialog dialog = new FacePicDialog(activity, imagePath, index, enableModify);
                dialog.show();
            }
        });
    }

}
